/*
 * Header view for the pull-to-refresh frame: a 50dp-high image with 10dp top and bottom padding
 * that starts an endless rotation when the frame reports that a refresh begins, and stops it when
 * the refresh completes.
 */
package tv.privonex.base.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import unnamed.DensityUtil;

/**
 * Pull-to-refresh header: an icon that turns while the refresh runs.
 */
public class RefreshHeadImage extends ImageView implements PtrUIHandler {

    public RefreshHeadImage(Context context) {
        super(context);
        int pad = DensityUtil.dip2px(context, 10);
        setPadding(0, pad, 0, pad);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
        setImageResource(android.R.drawable.ic_popup_sync);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Turns about the image centre (pivot at 0.5 of its own width and height), one full turn
        // every 800 ms at constant speed, repeating until cleared.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(800);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        startAnimation(turn);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Clearing the endless animation returns the icon to its unrotated pose.
        clearAnimation();
    }
}
