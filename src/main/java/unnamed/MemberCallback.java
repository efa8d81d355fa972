/*
 * Delivers a loaded POMember, completion, or an error code with a message.
 */
package unnamed;

import tv.privonex.base.po.POMember;

public interface MemberCallback {
    public void onMemberLoaded(POMember member);
    public void onComplete();
    public void onError(int code, String message);
}
