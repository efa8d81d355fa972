// Stand-in for the Weibo SDK's IWeiboShareAPI: Weibo is never installed here, so requests are not sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    /** Returns false when Weibo cannot take the request. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
