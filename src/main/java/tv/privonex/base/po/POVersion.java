/*
 * Read-only carrier of an update-check answer: private fields for the state code, the prompt
 * message, the two button labels and the download URL, each exposed only through a getter, with no
 * setters.
 */
package tv.privonex.base.po;

/**
 * Update check answer: version_state 0 = no update, 2 = forced, other = optional.
 */
public class POVersion {
    private int version_state;
    private String update_msg;
    private String update_cancel;
    private String update_upgrade;
    private String client_download_url;

    public int getVersion_state() {
        return version_state;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public String getUpdate_cancel() {
        return update_cancel;
    }

    public String getUpdate_upgrade() {
        return update_upgrade;
    }

    public String getClient_download_url() {
        return client_download_url;
    }
}
