// Stand-in for Ultra-Pull-To-Refresh's PtrFrameLayout: a vertical frame whose first child is the content; a pull
// down (that the handler allows) shows the header and starts a refresh, refreshComplete() closes the header.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PtrHandler;

public class PtrFrameLayout extends LinearLayout {
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private PtrHandler ptrHandler;
    private View header;
    private int durationToCloseHeader = 1000;
    private boolean enabledNextPtrAtOnce;
    private boolean refreshing;
    private boolean closing;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        uiHandlers.add(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    /** Whether a new pull may start while the header is still closing. */
    public void setEnabledNextPtrAtOnce(boolean enable) {
        enabledNextPtrAtOnce = enable;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Unlike the library, which moves header and content with the finger, this stub refreshes only
     * on a release more than 60dp below the press, e.g. 120px at density 2.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            startRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        if (refreshing || (closing && !enabledNextPtrAtOnce) || ptrHandler == null
                || !ptrHandler.checkCanDoRefresh(this, getContentView(), header)) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshBegin(this);
        }
        ptrHandler.onRefreshBegin(this);
    }

    public void refreshComplete() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        closing = true;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshComplete(this);
        }
        // The library scrolls the header back over this time; this stub just hides it once the
        // delay ends.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                closing = false;
                if (header != null && !refreshing) {
                    header.setVisibility(GONE);
                }
            }
        }, durationToCloseHeader);
    }
}
