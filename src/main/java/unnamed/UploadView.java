/*
 * Receives the upload size, percentage progress, and either the POPayForWorks result or an error
 * message.
 */
package unnamed;

import tv.privonex.meet.po.POPayForWorks;

public interface UploadView {
    public void showTotal(long total);
    public void showProgress(int progress);
    public void showResult(POPayForWorks result);
    public void showError(String message);
}
