package unnamed;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrHelper {
    /** True when the content is scrolled to its top, so a pull down belongs to the refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is true while the content can still scroll up. A null content
        // never allows a refresh.
        return content != null && !content.canScrollVertically(-1);
    }
}
