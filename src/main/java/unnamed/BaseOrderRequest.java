/*
 * Declares no members of its own; subclasses get only BaseRequest's behaviour.
 */
package unnamed;

public abstract class BaseOrderRequest<T> extends BaseRequest<T> {
}
