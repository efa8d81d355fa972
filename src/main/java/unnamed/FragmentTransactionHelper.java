/*
 * Wraps one platform FragmentTransaction so screens can chain add, replace, remove, show and hide
 * with support Fragments, then commit. Each call forwards to the wrapped transaction at once.
 */
package unnamed;

import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;

/**
 * The support fragment transaction the screens use, over the platform's FragmentTransaction.
 */
public class FragmentTransactionHelper {
    private final FragmentTransaction transaction;

    FragmentTransactionHelper(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Each builder method returns this, so calls chain on the same wrapped transaction.
     */
    public FragmentTransactionHelper add(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransactionHelper add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransactionHelper replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransactionHelper remove(Fragment fragment) {
        transaction.remove(fragment);
        return this;
    }

    public FragmentTransactionHelper show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public FragmentTransactionHelper hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    /**
     * The platform commit returns the back stack entry id, or a negative number when nothing was
     * added to the back stack. A second commit of the same transaction throws.
     */
    public int commit() {
        return transaction.commit();
    }
}
