/*
 * Finds a view by id in a View or an Activity source. The checked lookups turn a missing view or a
 * wrong type into an IllegalStateException that names the id and the requester.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Looks up the views a {@code $$ViewBinder} binds (ButterKnife's internal Finder).
 */
public enum ViewFinder {
    VIEW {
        @Override
        protected View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }
    },
    ACTIVITY {
        @Override
        protected View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }
    };

    protected abstract View findView(Object source, int id);

    public View findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        try {
            // Class.cast checks the type at run time, so a mismatch fails here with the id rather
            // than later.
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.", e);
        }
    }

    /**
     * Unchecked: nothing is verified here, and a wrong type shows up as a ClassCastException where
     * the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}
