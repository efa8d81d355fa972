/*
 * Shows the withdrawal record list with the same flow as the top-up list. initRecyclerView wires
 * in a WithdrawalAdapter, a WithdrawalListPresenter that reports back to this fragment, dividers
 * and a load-more footer, and results come through onRefresh and onLoadMore.
 */
package tv.privonex.meet.personal.ui;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseRecycleViewFragment;
import tv.privonex.base.view.recycler.LoadingMoreFooter;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POWithdrawal;

import unnamed.DividerDecoration;
import unnamed.ListCallback;
import unnamed.WithdrawalAdapter;
import unnamed.WithdrawalListPresenter;

public class WithdrawalFragment extends BaseRecycleViewFragment implements ListCallback<POListData<POWithdrawal>> {
    WithdrawalAdapter adapter;
    WithdrawalListPresenter presenter;

    public static WithdrawalFragment newInstance() {
        return new WithdrawalFragment();
    }

    @Override
    protected void initRecyclerView() {
        adapter = new WithdrawalAdapter();
        presenter = new WithdrawalListPresenter(WithdrawalFragment.this);
        recyclerView.withAdapter(adapter)
                .withPresenter(presenter)
                .withItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_1dp))
                .withFooter(new LoadingMoreFooter(activity));

    }

    @Override
    public void onRefresh(boolean result, POListData<POWithdrawal> poListData) {
        // The refresh state ends first on both success and failure. On failure the old rows stay
        // and poListData is not read.
        recyclerView.refreshComplete();
        if (result) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                adapter.clear();
                adapter.setData(poListData.getList());
                // A first page of fewer than 10 rows, for example 4, disables load-more. With 10
                // or more, the page's hasMore flag decides.
                if (poListData.getList().size() < 10) {
                    recyclerView.setLoadingMoreEnabled(false);
                } else {
                    recyclerView.setLoadingMoreEnabled(true);
                    recyclerView.setHasMore(poListData.hasMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                // An empty or missing list shows the recycler's empty state, with no message text
                // passed.
                recyclerView.setEmpty(null);
            }
        }
    }

    @Override
    public void onLoadMore(boolean result, POListData<POWithdrawal> poListData) {
        recyclerView.loadMoreComplete();
        if (result) {
            if (poListData.getList() != null && poListData.getList().size() > 0) {
                adapter.addData(poListData.getList());
            }
            // hasMore is set after every successful page, including one with no rows.
            recyclerView.setHasMore(poListData.hasMore());
        }
    }
}
