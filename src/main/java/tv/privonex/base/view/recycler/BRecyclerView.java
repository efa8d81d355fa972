/*
 * Wraps a RecyclerView in a ScrollView whose one vertical LinearLayout stacks a refresh banner,
 * the list, an empty-state text and an optional footer. Pull refresh is detected from raw touch
 * events and loading more from the scroll reaching the bottom; the flags refreshing, loadingMore
 * and hasMore block new requests until the screen reports back. withAdapter, withPresenter and
 * withFooter must run before the view is attached, because attaching fires the only automatic
 * refresh and refresh does nothing without a presenter.
 */
package tv.privonex.base.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.BaseListAdapter;
import unnamed.BaseListPresenter;
import unnamed.DensityUtil;
import unnamed.DividerDecoration;
import unnamed.ItemClickHelper;

/**
 * Paged list: pull down at the top refreshes (presenter.loadPage(true)), scrolling to the end loads the next
 * page (presenter.loadPage(false)) while there is more. The presenter's callback (the screen) reports back
 * through refreshComplete / loadMoreComplete / setHasMore / setEmpty.
 * The first page is loaded when the list is first shown, if pull refresh is enabled.
 */
public class BRecyclerView extends ScrollView {
    private final LinearLayout content;
    private final TextView refreshHeader;
    private final TextView emptyView;
    private final RecyclerView recyclerView;
    private final ItemClickHelper clickHelper;
    private LoadingMoreFooter footer;
    private BaseListAdapter adapter;
    private BaseListPresenter presenter;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean started;
    private float downY;

    public BRecyclerView(Context context) {
        this(context, null);
    }

    public BRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
        int pad = DensityUtil.dip2px(context, 15);
        refreshHeader = new TextView(context);
        refreshHeader.setText("正在刷新...");
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setPadding(0, pad, 0, pad);
        refreshHeader.setVisibility(GONE);
        content.addView(refreshHeader);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(0, pad * 4, 0, pad * 4);
        emptyView.setVisibility(GONE);
        content.addView(emptyView);
        clickHelper = new ItemClickHelper(recyclerView);
    }

    public BRecyclerView withAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Only onChanged is overridden, so the empty text is re-evaluated on notifyDataSetChanged
        // and setEmpty, not on item-range inserts or removals.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmpty();
            }
        });
        return this;
    }

    public BRecyclerView withPresenter(BaseListPresenter presenter) {
        this.presenter = presenter;
        return this;
    }

    public BRecyclerView withItemDecoration(DividerDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
        return this;
    }

    public BRecyclerView withFooter(LoadingMoreFooter footer) {
        // At most one footer sits in the content; a new footer starts in state 1, the same state
        // set after a page finishes loading.
        if (this.footer != null) {
            content.removeView(this.footer);
        }
        this.footer = footer;
        footer.setState(1);
        content.addView(footer);
        return this;
    }

    public void setOnItemClickListener(ItemClickHelper.OnItemClickListener listener) {
        clickHelper.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(ItemClickHelper.OnItemClickListener listener) {
        clickHelper.setOnItemLongClickListener(listener);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Loads the first page again. */
    public void refresh() {
        if (presenter == null) {
            return;
        }
        // While refreshing is true, loadMore and further pull refreshes are ignored; only
        // refreshComplete clears it.
        refreshing = true;
        refreshHeader.setVisibility(VISIBLE);
        presenter.loadPage(true);
    }

    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setVisibility(GONE);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled && footer != null) {
            footer.setState(1);
        }
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footer != null) {
            footer.setState(1);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Example: after the last page, setHasMore(false) sets footer state 2 and makes loadMore
        // return early; while loading more is disabled the footer is left as it is.
        if (footer != null && loadingMoreEnabled) {
            footer.setState(hasMore ? 1 : 2);
        }
    }

    /** Text shown while the adapter has no rows (null shows nothing). */
    public void setEmpty(String text) {
        emptyView.setText(text);
        updateEmpty();
    }

    private void updateEmpty() {
        // A null adapter counts as empty; the text shows only when the list is empty and the text
        // is non-empty, so setEmpty(null) or setEmpty("") hides it.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty && emptyView.getText().length() > 0 ? VISIBLE : GONE);
    }

    private void loadMore() {
        if (presenter == null || !loadingMoreEnabled || !hasMore || loadingMore || refreshing) {
            return;
        }
        // Set before calling the presenter, so further scroll events during the request are
        // ignored until loadMoreComplete.
        loadingMore = true;
        if (footer != null) {
            footer.setState(0);
        }
        presenter.loadPage(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // started makes this run once per view instance, so re-attaching does not reload; it is
        // set even when refresh returns early for lack of a presenter.
        if (!started && pullRefreshEnabled) {
            started = true;
            refresh();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only on downward scrolls that reach the bottom: with view height 800 and content
        // height 2000, t = 1200 gives 2000 >= 2000.
        if (t > oldt && t + getHeight() >= content.getHeight()) {
            loadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullRefreshEnabled && !refreshing
                && getScrollY() == 0 && ev.getY() - downY > DensityUtil.dip2px(getContext(), 60)) {
            // Refresh fires when the finger lifts with the list at the very top, more than 60dp
            // below where it went down; if 60dp converts to 120 px, a 130 px drag refreshes and a
            // 100 px drag does not.
            refresh();
        }
        // The event is always passed on, so the gesture still scrolls and reaches the children.
        return super.dispatchTouchEvent(ev);
    }
}
