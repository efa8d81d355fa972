/*
 * Fragment that only supplies the pictures_fragment layout to BaseFragment and has no state or
 * behaviour of its own.
 */
package tv.privonex.meet.home.ui;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.meet.R;

/**
 * Desc:图片fragment
 */
public class PicturesFragment extends BaseFragment {
    public static PicturesFragment newInstance(){
        return new PicturesFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.pictures_fragment;
    }
}
