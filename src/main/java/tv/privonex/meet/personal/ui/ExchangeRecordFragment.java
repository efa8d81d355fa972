/*
 * Shows the exchange record list in the base class's recycler view, using ExchangeRecordPresenter
 * for paging and ExchangeRecordAdapter for rows. The base view calls back into onRefresh for the
 * first page and onLoadMore for later pages. Each callback first stops that view's spinner, and on
 * success updates the adapter and the paging flags.
 */
package tv.privonex.meet.personal.ui;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseRecycleViewFragment;
import tv.privonex.base.view.recycler.LoadingMoreFooter;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POExchangeRecord;

import unnamed.DividerDecoration;
import unnamed.ExchangeRecordAdapter;
import unnamed.ExchangeRecordPresenter;
import unnamed.ListCallback;

public class ExchangeRecordFragment extends BaseRecycleViewFragment implements ListCallback<POListData<POExchangeRecord>> {
    ExchangeRecordAdapter adapter;
    ExchangeRecordPresenter presenter;

    public static ExchangeRecordFragment newInstance() {
        return new ExchangeRecordFragment();
    }

    @Override
    protected void initRecyclerView() {
        presenter = new ExchangeRecordPresenter(this);
        adapter = new ExchangeRecordAdapter();
        recyclerView.withAdapter(adapter).withPresenter(presenter).withItemDecoration(new DividerDecoration(getContext(), R.drawable.shape_divider_1dp)).withFooter(new LoadingMoreFooter(activity));
    }

    @Override
    public void onRefresh(boolean success, POListData<POExchangeRecord> data) {
        if (isActivityAlive()) {
            this.recyclerView.refreshComplete();//停止刷新
            if (success) {
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.clear();
                    adapter.setData(data.getList());
                    if (data.getList().size() < 10) {
                        recyclerView.setLoadingMoreEnabled(false);
                    } else {
                        recyclerView.setLoadingMoreEnabled(true);
                        recyclerView.setHasMore(data.hasMore());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setEmpty("暂无记录");
                }
            }
        }
    }

    @Override
    public void onLoadMore(boolean success, POListData<POExchangeRecord> data) {
        if (isActivityAlive()) {
            recyclerView.loadMoreComplete();//加载更多停止加载
            if (success) {
                if (data.getList() != null && data.getList().size() > 0) {
                    adapter.addData(data.getList());
                }
                recyclerView.setHasMore(data.hasMore());
            }

        }
    }
}
