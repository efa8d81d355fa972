/*
 * Forwards activity results to fragments: the upper 16 bits of the request code pick a top-level
 * fragment, and that fragment and all its nested child fragments receive the lower 16 bits as
 * their request code.
 */
package tv.privonex.base.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.List;

import unnamed.FragmentManagerHelper;

/**
 * 将Activity返回结果分发给各级嵌套的fragment
 */
public class CustomFragmentActivity extends FragmentActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManagerHelper fragmentManager = getSupportFragmentManager();
        // For example, 0x20005 gives index 2, so the fragment at position 1 receives request code
        // 5; an index of 0 means no fragment is encoded, and nothing is dispatched.
        int index = requestCode >> 16;
        if (index != 0) {
            index--;
            // A negative request code shifts to a negative index and is rejected here, as is any
            // position past the end of the list.
            if (fragmentManager.getFragments() == null || index < 0 || index >= fragmentManager.getFragments().size()) {
                Log.w("BaseActivity", "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                return;
            }
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList == null || fragmentList.size() <= 0) {
                return;
            }
            Fragment frag = fragmentList.get(index);
            if (frag == null) {
                Log.w("BaseActivity", "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
                return;
            }
            dispatchFragmentResult(frag, requestCode, resultCode, data);

        }
    }

    /**
     * Depth-first: each fragment is notified before its children, and null entries in a child list
     * are skipped.
     */
    private void dispatchFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> childList = new FragmentManagerHelper(fragment.getChildFragmentManager()).getFragments();
        if (childList != null) {
            for (Fragment frag : childList) {
                if (frag != null) {
                    dispatchFragmentResult(frag, requestCode, resultCode, data);
                }
            }
        }
    }
}
