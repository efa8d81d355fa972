/*
 * Builds heart icons for this RelativeLayout. init turns fixed sizes into pixels once per instance
 * and prepares one square layout-params object, and getDefaultImage creates an ImageView that
 * shows a randomly chosen icon from the IconProvider and uses that object.
 */
package tv.privonex.base.view.floating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

import unnamed.DensityUtil;
import unnamed.IconProvider;

public class FloatingHeartView extends RelativeLayout {
    /**
     * Every ImageView from getDefaultImage gets this one LayoutParams instance, so changing its
     * size or rules changes all of them.
     */
    private RelativeLayout.LayoutParams heartLayoutParams;
    private int                         heartSize;
    private int                         floatHeight;
    private int                         floatDistance;
    private Random                      random = new Random();

    private IconProvider heartDrawables;

    public FloatingHeartView(Context context) {
        super(context);
        init(context);
    }

    public FloatingHeartView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public FloatingHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        heartDrawables = new IconProvider(context);

        // init heart size
        heartSize = DensityUtil.dip2px(context, 35);
        // heartSize is the pixel value DensityUtil gives for 35, and it is used for both width and
        // height.
        heartLayoutParams = new RelativeLayout.LayoutParams(heartSize, heartSize);
        // Anchors each heart at the bottom centre of this view.
        heartLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        heartLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        floatHeight = DensityUtil.dip2px(context, 210);
        floatDistance = DensityUtil.dip2px(context, 200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Drawable getHeartDrawable() {
        // nextInt(7) yields 0 to 6 with equal chance, so only provider indexes 0 to 6 can appear.
        int index = random.nextInt(7);
        return heartDrawables.getIcon(index);
    }

    private ImageView getDefaultImage() {
        ImageView img = new ImageView(getContext());
        // CENTER_INSIDE shrinks a larger drawable to fit the heartSize square and keeps its aspect
        // ratio, and it never enlarges a smaller one.
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img.setImageDrawable(getHeartDrawable());
        img.setLayoutParams(heartLayoutParams);
        return img;
    }


}
