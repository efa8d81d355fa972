/*
 * Base for fragments that inflate a subclass-supplied layout once, keep it in rootView, bind it
 * with ButterKnife and then call initViews. The hosting activity is captured in onCreate and used
 * by hideSoftKeyboard, which runs on view creation, on pause and whenever the fragment is hidden.
 * The binding is released in onDestroyView, while rootView itself is kept.
 */
package tv.privonex.base.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.StatisticsTracker;

public abstract class BaseFragment extends Fragment {
    protected LayoutInflater layoutInflater;
    public Activity activity;
    protected Unbinder unbinder;
    public View rootView;
    public StatisticsTracker statisticsTracker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        statisticsTracker = new StatisticsTracker();

    }

    protected void initViews() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        hideSoftKeyboard();
        // Inflation, binding and initViews happen only while rootView is null; a later
        // onCreateView returns the cached view as is, without binding again.
        if (rootView == null) {
            rootView = layoutInflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(BaseFragment.this, rootView);
            initViews();
        }
        return rootView;
    }

    /**
     * 返回布局id
     */
    protected abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unbind and clear the handle so a repeated onDestroyView does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 当Fragment被隐藏或者显示的时候
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to hidden closes the keyboard; becoming visible leaves it as it is.
        if (hidden) {
            hideSoftKeyboard();
        }
    }


    /**
     * 隐藏软键盘
     */

    public void hideSoftKeyboard() {
        // Needs activity, which is set in onCreate; a call before that dereferences null.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断当前软键盘状态
        if (inputManager.isActive()) {
            View localView = activity.getCurrentFocus();
            //隐藏软键盘
            if (localView != null && inputManager != null) {
                inputManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        }
    }


    /**
     * activity是否还活着
     */
    public boolean isActivityAlive() {
        // Unlike the activity version, this also requires the fragment to be attached via isAdded.
        return activity != null && !activity.isFinishing() && isAdded();
    }


    public boolean isLazyLoadEnabled() {
        return false;
    }


}
