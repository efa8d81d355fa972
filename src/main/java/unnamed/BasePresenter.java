package unnamed;

import android.app.Activity;
import android.app.Fragment;

public class BasePresenter {

    /** The host activity of the attached view. */
    protected Activity context;

    /** view: an Activity or a Fragment (the callback it implements). */
    protected void attachView(Object view) {
        if (view instanceof Activity) {
            context = (Activity) view;
        } else if (view instanceof Fragment) {
            context = ((Fragment) view).getActivity();
        }
    }

    public void release() {
        context = null;
    }
}
