/*
 * Adds nothing to LoginCallback; VerifyCodePresenter takes this type as its callback.
 */
package unnamed;

public  interface  LoginUiCallback<T> extends LoginCallback<T> {

}
