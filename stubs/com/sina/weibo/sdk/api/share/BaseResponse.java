// Stand-in for the Weibo SDK's share BaseResponse (errCode 0 = ok, 1 = cancelled, 2 = failed).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public static final String KEY_ERRCODE = "_weibo_resp_errcode";
    public int errCode;
    public String errMsg;
}
