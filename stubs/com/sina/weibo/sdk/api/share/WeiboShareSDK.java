// Stand-in for the Weibo SDK's WeiboShareSDK: hands out an IWeiboShareAPI that finds no Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return false;
            }

            /** Reads a result Weibo hands back in an Intent's extras and gives it to the handler. */
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey(BaseResponse.KEY_ERRCODE)) {
                    return false;
                }
                BaseResponse resp = new BaseResponse();
                resp.errCode = extras.getInt(BaseResponse.KEY_ERRCODE);
                resp.errMsg = extras.getString("_weibo_resp_errstr");
                handler.onResponse(resp);
                return true;
            }
        };
    }
}
