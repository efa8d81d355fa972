package tv.privonex.base.view.recycler;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestServer;
import unnamed.BaseListAdapter;
import unnamed.BaseListPresenter;
import unnamed.ItemClickHelper;
import unnamed.ItemViewHolder;
import unnamed.PageRequest;

@RunWith(RobolectricTestRunner.class)
public class BRecyclerViewTest {

    /** 25 rows served in pages by cursor/count, as the server pages a list. */
    static class RowsPresenter extends BaseListPresenter {
        final List<Map<String, String>> sent = new ArrayList<>();
        BRecyclerView list;
        BaseListAdapter adapter;

        @Override
        protected PageRequest createRequest(final boolean isRefresh) {
            return new PageRequest() {
                @Override
                public void execute(Map<String, String> params) {
                    sent.add(params);
                    int from = params.get("cursor") == null ? 0 : Integer.parseInt(params.get("cursor"));
                    int to = Math.min(25, from + Integer.parseInt(params.get("count")));
                    final List<String> page = new ArrayList<>();
                    for (int i = from; i < to; i++) {
                        page.add("row " + i);
                    }
                    final boolean hasMore = to < 25;
                    setNextCursor(String.valueOf(to));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // what the list screens do with a page (e.g. TopUpFragment)
                        if (isRefresh) {
                            list.refreshComplete();
                            adapter.clear();
                            adapter.setData(page);
                            list.setLoadingMoreEnabled(true);
                            list.setHasMore(hasMore);
                        } else {
                            list.loadMoreComplete();
                            adapter.addData(page);
                            list.setHasMore(hasMore);
                        }
                    });
                }
            };
        }
    }

    static class RowsAdapter extends BaseListAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            row.setHeight(100);
            return new ItemViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText((String) getItem(position));
        }
    }

    @Test
    public void showsFirstPageAppendsSecondOnScrollToEndThenStopsAndReportsLongClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RowsPresenter presenter = new RowsPresenter();
        RowsAdapter adapter = new RowsAdapter();
        BRecyclerView list = new BRecyclerView(activity);
        presenter.list = list;
        presenter.adapter = adapter;
        list.withAdapter(adapter).withPresenter(presenter).withFooter(new LoadingMoreFooter(activity));
        final int[] longClicked = {-1};
        list.setOnItemLongClickListener((view, position) -> longClicked[0] = position);
        activity.setContentView(list);   // shown: the first page loads by itself

        TestServer.await(() -> adapter.getItemCount() == 20);
        RecyclerView rows = (RecyclerView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        assertEquals("row 19", ((TextView) rows.getChildAt(19)).getText().toString());

        list.scrollTo(0, 100000);
        TestServer.await(() -> adapter.getItemCount() == 25);
        assertEquals("row 24", ((TextView) rows.getChildAt(24)).getText().toString());
        assertEquals("20", presenter.sent.get(1).get("cursor"));

        list.scrollTo(0, 0);
        list.scrollTo(0, 100000);
        TestServer.await(() -> true);
        assertEquals(2, presenter.sent.size());

        rows.getChildAt(21).performLongClick();
        assertEquals(21, longClicked[0]);
    }
}
