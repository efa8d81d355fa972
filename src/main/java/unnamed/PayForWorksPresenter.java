/*
 * Sends a work id and fid to PayForWorksRequest and forwards the outcome to a PayForWorksView.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.meet.po.POPayForWorks;

public class PayForWorksPresenter extends BasePresenter {

    private PayForWorksView view;

    public PayForWorksPresenter(PayForWorksView view) {
        this.view = view;
    }

    public void requestPayForWorks(String work_id, String fid) {
        // A fresh parameter map is built on each call. The anonymous request routes success data
        // to showResult and the failure message to showError.
        Map<String, String> actionParams = new HashMap<>();
        actionParams.put("work_id", work_id);
        actionParams.put("fid", fid);

        PayForWorksRequest r = new PayForWorksRequest() {
            @Override
            public void onResult(boolean ok, String msg, POPayForWorks data) {
                if (ok) {
                    view.showResult(data);
                } else {
                    view.showError(msg);
                }
            }
        };
        r.execute(actionParams);
    }
}
