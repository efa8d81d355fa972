/*
 * Shows the top-up record list. initRecyclerView wires in a TopUpAdapter, a TopUpListPresenter
 * that reports back to this fragment, dividers and a load-more footer, and the presenter delivers
 * results through onRefresh and onLoadMore.
 */
package tv.privonex.meet.personal.ui;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseRecycleViewFragment;
import tv.privonex.base.view.recycler.LoadingMoreFooter;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POTopUp;

import unnamed.DividerDecoration;
import unnamed.ListCallback;
import unnamed.TopUpAdapter;
import unnamed.TopUpListPresenter;

public class TopUpFragment extends BaseRecycleViewFragment implements ListCallback<POListData<POTopUp>> {
    TopUpAdapter adapter;
    TopUpListPresenter presenter;

    public static TopUpFragment newInstance() {
        return new TopUpFragment();
    }

    @Override
    protected void initRecyclerView() {
        adapter = new TopUpAdapter();
        presenter = new TopUpListPresenter(TopUpFragment.this);
        recyclerView.withAdapter(adapter)
                .withPresenter(presenter)
                .withItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_1dp))
                .withFooter(new LoadingMoreFooter(activity));

    }

    @Override
    public void onRefresh(boolean result, POListData<POTopUp> poListData) {
        // Results that arrive after the activity is gone are dropped before any view is touched.
        if (!isActivityAlive()) {
            return;
        }
        recyclerView.refreshComplete();
        // A failed refresh only ends the refresh state and keeps the old rows; poListData is read
        // only on success.
        if (result) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                adapter.clear();
                adapter.setData(poListData.getList());
                // A first page of fewer than 10 items, for example 7, turns load-more off. With 10
                // or more, load-more stays on and the page's hasMore flag decides.
                if (poListData.getList().size() < 10) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                    recyclerView.setHasMore(poListData.hasMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setEmpty("暂无记录");
            }
        }
    }

    @Override
    public void onLoadMore(boolean result, POListData<POTopUp> poListData) {
        if (!isActivityAlive()) {
            return;
        }
        recyclerView.loadMoreComplete();
        if (result) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                adapter.addData(poListData.getList());
            }
            // hasMore is applied after every successful page, even one with no rows, so the
            // server's flag decides either way.
            recyclerView.setHasMore(poListData.hasMore());
        }
    }
}
