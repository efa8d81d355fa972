package tv.privonex.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.privonex.base.view.recycler.BRecyclerView;

public abstract class BaseRecycleViewFragment extends BaseFragment {
    public BRecyclerView recyclerView;

    public abstract void initRecyclerView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        hideSoftKeyboard();
        recyclerView = new BRecyclerView(j());
        initRecyclerView();
        return recyclerView;
    }


    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(true);
        }

    }

}
