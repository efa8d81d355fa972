/*
 * Reports a share for a channel and video id to the server through an anonymous ShareStatRequest
 * whose result callback ignores the outcome.
 */
package unnamed;

/**
 * 上报分享统计
 */
public class ShareStatReporter {

    public void reportShare(String shareChannel, final String vid) {
        ShareStatRequest req = new ShareStatRequest() {
            @Override
            public void onResult(boolean successed, String msg, Object result) {
            }
        };

        req.postShareStat(shareChannel, vid);
    }

}
