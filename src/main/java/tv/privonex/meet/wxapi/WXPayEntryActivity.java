/*
 * Receives the payment result from the WeChat SDK, maps its error code to an event id, posts that
 * id with the SDK's error string, then finishes. Intents arrive through onCreate or onNewIntent
 * and are passed to the shared API object, which calls back onResp.
 */
package tv.privonex.meet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import tv.privonex.base.po.POEventBus;
import tv.privonex.meet.MeetApplication;

import unnamed.EventBusProvider;

/**
 * WeChat hands the WeChat Pay result to this activity (<package>.wxapi.WXPayEntryActivity). Paid posts
 * 11, cancelled 13, any other error 12; MyCoinsActivity then checks the order (11/12) or stops (13).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unrecognised intent produces no callback, so the activity finishes immediately.
        if (!MeetApplication.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current when the activity is reused.
        setIntent(intent);
        MeetApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not payments post nothing but still close the activity.
        if (resp instanceof PayResp) {
            int id = resp.errCode == BaseResp.ErrCode.ERR_OK ? 11 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 13 : 12;
            // errStr goes along as the payload whatever the outcome.
            EventBusProvider.getInstance().post(new POEventBus(id, resp.errStr));
        }
        finish();
    }
}
