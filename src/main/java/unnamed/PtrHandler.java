package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh callbacks of a PtrFrameLayout.
 */
public interface PtrHandler {
    /** Whether a pull down at this moment may start a refresh. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Starts the refresh that a released pull triggered on frame.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
