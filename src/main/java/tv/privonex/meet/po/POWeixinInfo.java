/*
 * Holds the access token and union id read from the token answer, exposed through getters only.
 */
package tv.privonex.meet.po;

/** WeChat OAuth token answer. */
public class POWeixinInfo {
    private String access_token;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getUnionid() {
        return unionid;
    }
}
