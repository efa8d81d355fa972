package tv.privonex.meet.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import tv.privonex.base.po.POEventBus;

import unnamed.EventBusProvider;

/**
 * Activity with no layout of its own, the Weibo counterpart of QQShareActivity: it shares the
 * title, text and link from its Intent and posts 290 on success, 291 on failure or cancel.
 */
public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {

    private IWeiboShareAPI weiboApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        StringBuilder text = new StringBuilder();
        // Title, text and link are joined by single spaces with empty ones skipped, e.g. "A", ""
        // and "u" give "A u".
        for (String key : new String[]{"share_title_key", "share_content_key", "share_desurl_key"}) {
            String value = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                text.append(value).append(' ');
            }
        }
        TextObject textObject = new TextObject();
        textObject.text = text.toString().trim();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in ms tells this request apart from others.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // Weibo missing or too old: nothing was sent, so this counts as a failed share.
        if (!weiboApi.sendRequest(this, request)) {
            finishWith(291);
        }
    }

    /** Weibo hands its result back through this activity's intent filter. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the SDK parse the result and call onResponse on this activity.
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse response) {
        // errCode 0 is the SDK's ERR_OK; cancel (1) and fail (2) both count as failure.
        finishWith(response.errCode == 0 ? 290 : 291);
    }

    private void finishWith(int eventId) {
        // Posts before finishing; data is always null, so only the id tells success from failure.
        EventBusProvider.getInstance().post(new POEventBus(eventId, null));
        finish();
    }
}
