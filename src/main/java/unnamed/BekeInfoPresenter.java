/*
 * Runs an exchange for the given id behind a loading dialog, then passes the returned POBeke to
 * the attached callback's onBekeLoaded on success or toasts the server message on failure.
 */
package unnamed;

import tv.privonex.meet.po.POBeke;

public class BekeInfoPresenter extends BasePresenter {
    BekeCallback listener;

    public BekeInfoPresenter(BekeCallback callback) {
        listener = callback;
        attachView(callback);
    }

    public void exchange(int exchangeId) {
        final LoadingDialog loadingDialog = new LoadingDialog.Builder(context).setMessage("").create().showSafely();
        new ExchangeRequest() {
            @Override
            public void onResult(boolean success, String message, POBeke beke) {
                if (success) {
                    listener.onBekeLoaded(beke);
                } else {
                    ToastUtils.showToast(message);
                }
                // The dialog is closed after either branch, so it never stays open once a reply
                // arrives.
                loadingDialog.dismissSafely();
            }
        }.exchange(exchangeId);
    }
}
