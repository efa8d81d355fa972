/*
 * Fragment base that, after the parent inflates and caches its layout, finds header_view in it and
 * hands it to initHeaderView when it is present.
 */
package tv.privonex.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tv.privonex.base.view.HeaderView;
import tv.privonex.common.R;

public abstract class BaseWithHeadFragment extends BaseFragment {


    protected HeaderView headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // Unlike initViews, this lookup and initHeaderView repeat on every onCreateView,
            // including when the cached rootView is reused.
            headerView = (HeaderView) rootView.findViewById(R.id.header_view);
            if (headerView != null) {
                initHeaderView();
            }
        }
        return rootView;
    }

    protected abstract void initHeaderView();
}
