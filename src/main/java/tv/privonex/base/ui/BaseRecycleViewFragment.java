/*
 * Fragment whose whole view is a BRecyclerView created in code. It replaces the base onCreateView,
 * so no layout is inflated, rootView stays null and ButterKnife binds nothing; getLayoutId returns
 * 0 only to satisfy the abstract method.
 */
package tv.privonex.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.privonex.base.view.recycler.BRecyclerView;

public abstract class BaseRecycleViewFragment extends BaseFragment {
    public BRecyclerView recyclerView;

    protected abstract void initRecyclerView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        hideSoftKeyboard();
        recyclerView = new BRecyclerView(getContext());
        initRecyclerView();
        return recyclerView;
    }


    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (recyclerView != null) {
            // Loading more is switched on after initRecyclerView has already run in onCreateView.
            recyclerView.setLoadingMoreEnabled(true);
        }

    }

}
