/*
 * Detects a pull-to-refresh in dispatchTouchEvent and the end of the list in onScrollStateChanged,
 * calls the registered listener once, and sets refreshing or loading until the host calls
 * onRefreshComplete or onLoadComplete. The header and footer are non-selectable TextViews whose
 * text reports the current state. setResultSize decides through loadFull whether reaching the end
 * may load again; loadFull starts true, so no load-more fires before the first setResultSize call.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for a refresh when pulled down at its top and for the next page when scrolled to its end.
 * Its own header (the refresh text) is list position 0. setResultSize(n) after each page tells whether a next page can exist (a full page of PAGE_SIZE rows).
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    /**
     * Rows in a full page; a smaller result means the list has ended.
     */
    private static final int PAGE_SIZE = 20;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private final TextView header;
    private final TextView footer;
    private boolean refreshing;
    private boolean loading;
    private boolean loadFull = true;
    private float downY;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 15dp of vertical padding, converted to pixels with the display density.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setPadding(0, pad, 0, pad);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setPadding(0, pad, 0, pad);
        footer.setGravity(Gravity.CENTER);
        addFooterView(footer, null, false);
        // super is called directly because this view listens to its own scrolling to detect the
        // list end.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    public void onLoadComplete() {
        loading = false;
    }

    /** Number of rows the last page brought. */
    public void setResultSize(int resultSize) {
        // For example, 20 rows leave loadFull false, so another page may load; 7 rows set it true;
        // 0 rows also set it true and show the empty text.
        loadFull = resultSize < PAGE_SIZE;
        footer.setText(resultSize == 0 ? "暂无数据"
                : loadFull ? "已加载全部" : "上拉加载更多");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Remembers where the gesture began so the drag distance can be measured on release.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && onRefreshListener != null
                && !canScrollVertically(-1) && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            // This runs only when the list cannot scroll further up, no refresh is running, and
            // the finger moved down more than 60dp between down and up; refreshing blocks repeats
            // until onRefreshComplete.
            refreshing = true;
            header.setText("正在刷新...");
            onRefreshListener.onRefresh();
        }
        // The event always continues to normal ListView handling, so a pull still scrolls and taps
        // still click.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when scrolling stops with the last position visible; that position is the footer,
        // because header and footer count in getCount. It also requires that no refresh or load is
        // running and that the last page was full.
        if (scrollState == SCROLL_STATE_IDLE && !loading && !refreshing && !loadFull && onLoadListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            footer.setText("正在加载...");
            onLoadListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
