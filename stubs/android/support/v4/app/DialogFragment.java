// Stand-in for support-v4's DialogFragment: the platform's android.app.DialogFragment under the support name.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
}
