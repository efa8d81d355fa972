/*
 * Receives the results the WeChat SDK hands back, turns successful ones into event bus messages,
 * and finishes after every result or request so the activity does not stay open. onCreate and
 * onNewIntent both pass the intent to the application's shared API object, which calls back onReq
 * or onResp.
 */
package tv.privonex.meet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import tv.privonex.base.po.POEventBus;
import tv.privonex.meet.MeetApplication;

import unnamed.EventBusProvider;

/**
 * WeChat hands sign-in and share results to this activity (the SDK calls
 * <package>.wxapi.WXEntryActivity). A granted sign-in posts 272 with the auth code, a finished
 * share posts 275; cancels and errors post nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK does not recognise the intent, no callback will come, so the activity
        // finishes at once.
        if (!MeetApplication.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent before it is handled.
        setIntent(intent);
        MeetApplication.getInstance().getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof SendAuth.Resp) {
                // The auth code travels as the event payload.
                EventBusProvider.getInstance().post(new POEventBus(272, ((SendAuth.Resp) resp).code));
            } else if (resp instanceof SendMessageToWX.Resp) {
                EventBusProvider.getInstance().post(new POEventBus(275, null));
            }
        }
        finish();
    }
}
