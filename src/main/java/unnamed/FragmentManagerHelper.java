/*
 * Presents the platform FragmentManager through the support Fragment type. Transactions are
 * wrapped in FragmentTransactionHelper, and lookups cast or filter the platform fragments.
 */
package unnamed;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The support fragment manager the screens use, over the platform's FragmentManager.
 */
public class FragmentManagerHelper {
    private final FragmentManager manager;

    public FragmentManagerHelper(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransactionHelper beginTransaction() {
        return new FragmentTransactionHelper(manager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        // A tag with no fragment yields null, and casting null keeps it null.
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Only fragments that are also support Fragments are kept, in the manager's order; any
        // others are skipped.
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) {
                fragments.add((Fragment) fragment);
            }
        }
        return fragments;
    }
}
