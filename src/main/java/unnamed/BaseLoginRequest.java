/*
 * Adds no members, so subclasses behave exactly like direct BaseRequest subclasses.
 */
package unnamed;

public abstract class BaseLoginRequest<T> extends BaseRequest<T> {
}
