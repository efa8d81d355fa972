package tv.privonex.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.privonex.base.po.POMember;
import unnamed.UserInfoStore;

@RunWith(RobolectricTestRunner.class)
public class MeetApplicationTest {

    @Test
    public void memberSavedAtLoginReadsBackThroughTheStoreTheApplicationSetUp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MeetApplication);
        POMember member = new POMember();
        member.setBeke_userid("42");
        POMember.login(member);

        assertTrue(POMember.isLogin());
        String stored = UserInfoStore.getInstance().getString("member", null);
        assertEquals("42", new Gson().fromJson(stored, POMember.class).getBeke_userid());

        POMember.logout();
        assertFalse(POMember.isLogin());
        assertNull(UserInfoStore.getInstance().getString("member", null));
    }
}
