/*
 * Sends a push payload to a screen and then finishes itself. onCreate reads the PORedirectType
 * passed as the "data" extra and rejects a type 0 that has no page address. It sends a logged-out
 * user to the splash screen. Otherwise it opens, by type, a web page (0), the player with the
 * carried message (FILE) or a member's profile (3).
 */
package tv.privonex.meet.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.login.ui.SplashActivity;
import tv.privonex.meet.personal.ui.OneWebViewActivity;
import tv.privonex.meet.personal.ui.OtherPersonalActivity;
import tv.privonex.meet.play.ui.PlayActivity;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.po.PORedirectType;

import unnamed.StringUtils;
import unnamed.ToastUtils;

public class ProcessRedirectActivity extends Activity {

    private Context context;
    PORedirectType redirectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        redirectData = (PORedirectType) getIntent().getSerializableExtra("data");
        // Type 0 without a page address ends at the toast below; with one, case 0 opens it.
        int type = redirectData.type;
        String data = redirectData.data;
        String title = redirectData.title;

        if (type == 0 && StringUtils.isEmpty(data)) {
            ToastUtils.showToast(context,"消息处理失败");
            finish();
            return;
        }
        // Login is checked after the type 0 check, so a web redirect with no address shows the
        // toast even when logged out.
        if (!POMember.isLogin()) {
            context.startActivity(new Intent(context, SplashActivity.class));
            finish();
            return;
        }

        switch (type) {
            case 0:
                openWebPage(data, title);
                break;
            case PORedirectType.FILE:

                POMessage poMessage = redirectData.message;
                Intent intent = new Intent(this, PlayActivity.class);
                intent.putExtra("message_item_key", poMessage);
                // The player receives the carried POMessage under "message_item_key".
                startActivity(intent);

                break;
            case 3:
                startMemberIntent(data);
                break;
        }

        // finish runs for every type, including ones no case matches, which open nothing.
        finish();
    }

    private void openWebPage(String data, String title) {
        context.startActivity(OneWebViewActivity.createIntent(context, title, data));
    }

    private void startMemberIntent(String data) {
        POMember po = new POMember();
        // The same uid goes into the POMember sent as the "bean" extra.
        po.setBeke_userid(data);
        // The member's profile screen loads the member by the uid it is given.
        Intent intent = OtherPersonalActivity.createIntent(context, data);
        intent.putExtra("bean", po);
        context.startActivity(intent);
    }

}
