// Stand-in for support-v4's FragmentActivity: a plain Activity whose support fragment manager
// is the app's FragmentManagerHelper over the platform's FragmentManager.
package android.support.v4.app;

import android.app.Activity;

import unnamed.FragmentManagerHelper;

public class FragmentActivity extends Activity {

    public FragmentManagerHelper getSupportFragmentManager() {
        // A new helper on each call; the real method returns the same FragmentManager each time.
        return new FragmentManagerHelper(getFragmentManager());
    }
}
