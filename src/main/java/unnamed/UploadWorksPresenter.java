/*
 * Uploads form fields and files through UploadWorksRequest, relaying the total size, percentage
 * progress and final result or error to an UploadView.
 */
package unnamed;

import java.util.Map;

import tv.privonex.meet.po.POPayForWorks;

public class UploadWorksPresenter extends BasePresenter {

    private UploadView view;

    public UploadWorksPresenter(UploadView view) {
        this.view = view;
    }


    public void uploadWorks(Map<String, String> bodyParams, Map<String, String> fileParams) {
        UploadWorksRequest request = new UploadWorksRequest() {
            @Override
            public void onResult(boolean ok, String msg, POPayForWorks data) {
                // Each outcome is logged before it reaches the view, so uploads can be traced in
                // the log.
                if (ok) {
                    DebugLog.logError("UploadPresenter", "uploadFile success");
                    view.showResult(data);
                } else {
                    DebugLog.logError("UploadPresenter", "uploadFile failed");
                    view.showError(msg);
                }
            }
        };

        ProgressListener listener = new ProgressListener() {
            @Override
            public void onTotal(long total) {
                view.showTotal(total);
            }

            @Override
            public void onProgress(long written, long total, boolean done) {
                // Multiplying first, in long, keeps precision: 512 of 2048 bytes gives 51200 /
                // 2048 = 25. total must be nonzero, because zero makes the long division throw
                // ArithmeticException.
                int percent = (int)(100 * written / total);
                view.showProgress(percent);
            }

            @Override
            public void onFinish() {

            }
        };

        request.upload(bodyParams, fileParams, listener);
    }
}
