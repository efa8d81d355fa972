/*
 * Receives the config load outcome first, then a readiness signal, from ConfigLoadPresenter.
 */
package unnamed;

public interface ConfigCallback {

    void onConfigLoaded(boolean success);
    void onReady();
}
