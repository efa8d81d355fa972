/*
 * Lists a user's followed accounts or followers, choosing the server path from type. initViews
 * reads uid and type from the arguments, builds a FocusOnListPresenter for that path, and connects
 * it to the recycler view with an adapter, divider and footer. Pages come back through the
 * FocusListCallback methods onRefresh and onLoadMore, which fill the adapter and decide whether
 * more pages can load. Tapping a row opens that user's profile.
 */
package tv.privonex.meet.personal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.privonex.base.po.POListData;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.view.recycler.BRecyclerView;
import tv.privonex.base.view.recycler.LoadingMoreFooter;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POFocusOn;

import unnamed.DividerDecoration;
import unnamed.FocusListCallback;
import unnamed.FocusOnAdapter;
import unnamed.FocusOnListPresenter;
import unnamed.ItemClickHelper;

/**
 * 用于展示 我关注的/我的粉丝  这两个列表
 */

public class MyFocusOnFrament extends BaseFragment implements FocusListCallback {

    public static int TYPE_FANS = 2;
    public static int TYPE_FOLLOW = 4;

    LoadingMoreFooter loadingMoreFooter;

    String uid;
    int type;
    FocusOnListPresenter presenter;
    FocusOnAdapter adapter;
    @BindView(R.id.myfocuson_recyclerview) BRecyclerView myfocusonRecyclerview;

    /**
     * Puts uid and type into the fragment arguments, so they survive recreation and are read back
     * by parseArguments.
     */
    public static MyFocusOnFrament newInstance(String uid, int type) {
        MyFocusOnFrament fragment = new MyFocusOnFrament();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void parseArguments() {
        Bundle args = getArguments();
        uid = args.getString("uid");
        type = args.getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myfocuson_activity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        parseArguments();
        // TYPE_FOLLOW loads the follow list; every other type, including TYPE_FANS, loads the fans
        // list.
        if (type == TYPE_FOLLOW) {
            presenter = new FocusOnListPresenter(this, "/user_follow_list");
        } else {
            presenter = new FocusOnListPresenter(this, "/user_fans_list");
        }
        // The uid parameter is set before the presenter is handed to the recycler view below.
        presenter.addParam("uid", uid);

        adapter = new FocusOnAdapter();
        loadingMoreFooter = new LoadingMoreFooter(getContext());
        myfocusonRecyclerview.withAdapter(adapter).withPresenter(presenter).withItemDecoration(new DividerDecoration(getContext(),R.drawable.shape_divider_1dp)).withFooter(loadingMoreFooter);
        myfocusonRecyclerview.setPullRefreshEnabled(true);
        myfocusonRecyclerview.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current items, and the row's user_id opens that
                // user's profile.
                POFocusOn pfo = adapter.getItem(position);
                MyFocusOnFrament.this.startActivity(OtherPersonalActivity.createIntent(MyFocusOnFrament.this.getContext(), pfo.getUser_id()));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding against rootView fills myfocusonRecyclerview for this fragment.
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onRefresh(boolean hasData, POListData<POFocusOn> listData) {
        // Results that arrive after the activity is gone are dropped before any view is touched.
        if (!isActivityAlive()) {
            return;
        }
        myfocusonRecyclerview.refreshComplete();
        if (hasData) {
            if (listData.getList() != null && listData.getList().size() > 0) {
                // A refresh replaces the list. Fewer than 10 items turn paging off, as with 7
                // items; with 10 or more, paging is on and hasMore decides whether the footer can
                // load.
                adapter.clear();
                adapter.setData(listData.getList());
                if (listData.getList().size() < 10) {
                    myfocusonRecyclerview.setLoadingMoreEnabled(false);
                } else {
                    myfocusonRecyclerview.setLoadingMoreEnabled(true);
                    myfocusonRecyclerview.setHasMore(listData.hasMore());
                }
                adapter.notifyDataSetChanged();
            } else {
                if(type == TYPE_FOLLOW){
                    myfocusonRecyclerview.setEmpty("还没有关注人哦！");
                }else{
                    myfocusonRecyclerview.setEmpty("您还没有粉丝哦！");
                }
            }

        }
        // A full page of exactly 20 items switches the footer to state 3, even when hasData is
        // false; a failed request brings no listData.
        if (listData != null && listData.getList() != null && listData.getList().size() == 20) {
            loadingMoreFooter.setState(3);
        }
    }

    @Override
    public void onLoadMore(boolean hasData, POListData<POFocusOn> listData) {
        if (!isActivityAlive()) {
            return;
        }
        // This is called before hasData is checked, so it also runs for failed pages.
        myfocusonRecyclerview.loadMoreComplete();
        if (hasData) {
            if (listData.getList() != null && listData.getList().size() > 0) {
                // Pages are appended, and hasMore is still taken from listData when the page's
                // list is empty or null.
                adapter.addData(listData.getList());
            }
            myfocusonRecyclerview.setHasMore(listData.hasMore());
        }
    }
}
