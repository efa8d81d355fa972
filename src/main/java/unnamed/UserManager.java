package unnamed;

import tv.privonex.base.ui.BaseApplication;

public class UserManager {

    /** 清除用户会话 (网页 Cookie); 会员信息由 POMember.logout 清除 */
    public static void logout() {
        // Uses the application context, so no activity needs to be alive.
        CacheUtils.clearCookies(BaseApplication.getContext());
    }
}
