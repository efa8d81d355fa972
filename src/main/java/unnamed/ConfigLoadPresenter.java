/*
 * Each loadConfig call sends one config request. Its result saves the config on success, reports
 * the outcome, marks loading done and then signals readiness, so onConfigLoaded always comes
 * before onReady.
 */
package unnamed;

import java.util.HashMap;

import tv.privonex.meet.po.POConfig;

public class ConfigLoadPresenter extends BasePresenter {


    ConfigCallback callback;
    public ConfigLoadPresenter(ConfigCallback callback) {
        attachView(callback);
        this.callback = callback;
    }

    long startTime;
    private boolean configLoaded;

    public void loadConfig() {
        startTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<String, String>();

        ConfigRequest request = new ConfigRequest() {
            @Override
            public   void onResult(boolean success, String message, POConfig data) {
                if(success){
                    POConfig.save(data);
                }
                callback.onConfigLoaded(success);
                // The flag is set before notifyIfReady so the check passes; with config as the
                // only gate, onReady follows every result, failed or not.
                configLoaded = true;
                notifyIfReady();
            }
        };
        request.execute(params);
    }



    private void notifyIfReady() {
        if (configLoaded) {
            // In debug mode, logs the milliseconds since loadConfig; for example, a start of 1000
            // and a now of 1350 logs 350.
            DebugLog.logError("morgan", (System.currentTimeMillis() - startTime) + "");
            callback.onReady();
        }
    }

}
