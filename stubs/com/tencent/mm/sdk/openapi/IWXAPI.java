// Stand-in for the WeChat SDK's IWXAPI: WeChat counts as installed only when the device has com.tencent.mm
// (never, unless a test installs it); sign-in and share requests are not sent. A pay request is answered
// "cancelled" to <package>.wxapi.WXPayEntryActivity; only a test's answerPayForTest(true) makes it answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class IWXAPI {

    private static volatile boolean payAnswersPaid;
    private final Context context;

    IWXAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void answerPayForTest(boolean paid) {
        payAnswersPaid = paid;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 570425345 is the first API level with WeChat Pay. */
    public int getWXAppSupportAPI() {
        // Fixed value here; the SDK reads it from the installed WeChat.
        return isWXAppInstalled() ? 570425345 : 0;
    }

    public boolean isWXAppSupportAPI() {
        // Always false, unlike the SDK, which answers true for a recent enough WeChat.
        return false;
    }

    /** Only a pay request is taken (WeChat installed): its result goes to WXPayEntryActivity. */
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) || !isWXAppInstalled()) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = payAnswersPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = ((PayReq) req).prepayId;
        resp.extData = ((PayReq) req).extData;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** Reads a response WeChat hands back to a *.wxapi.*EntryActivity and gives it to the handler. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        int type = extras == null ? 0 : extras.getInt(BaseResp.KEY_COMMAND_TYPE);
        BaseResp resp = type == SendAuth.Resp.TYPE ? new SendAuth.Resp()
                : type == SendMessageToWX.Resp.TYPE ? new SendMessageToWX.Resp()
                : type == PayResp.TYPE ? new PayResp() : null;
        if (resp == null) {
            return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
