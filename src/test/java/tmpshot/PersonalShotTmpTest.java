package tmpshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testutil.TestServer;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalShotTmpTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shots-personal/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void shots() throws Exception {
        new java.io.File("/tmp/shots-personal").mkdirs();
        var s = TestServer.get();
        String uid = s.addUser("13800000001", "pw123456", "小明");
        POMember m = new POMember(); m.setBeke_userid(uid); m.setBeke_token(s.tokenOf(uid)); m.setBeke_nickname("小明"); m.setConstellation(""); m.setDescription(""); m.setCity("");
        POMember.login(m, POMember.LoginType.phone);
        Class<?>[] cs = {tv.privonex.meet.personal.ui.SetActivity.class, tv.privonex.meet.personal.ui.EditDataActivity.class, tv.privonex.meet.personal.ui.AccountActivity.class,
            tv.privonex.meet.personal.ui.FeedbackActivity.class, tv.privonex.meet.personal.ui.ReplyMoneyActivity.class, tv.privonex.meet.personal.ui.MessageRemindActivity.class, tv.privonex.meet.personal.ui.AboutMeetActivity.class};
        for (Class<?> c : cs) {
            Activity a = (Activity) Robolectric.buildActivity((Class) c).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            shot(a.getWindow().getDecorView(), c.getSimpleName());
        }
        Activity home = Robolectric.buildActivity(tv.privonex.meet.home.ui.HomePageActivity.class).setup().get();
        home.findViewById(R.id.tab_personal_lay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        TestServer.await(() -> home.findViewById(R.id.personal_head_tetle) != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        shot(home.getWindow().getDecorView(), "Personal");
        home.findViewById(R.id.personal_head_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sheet");
    }
}
