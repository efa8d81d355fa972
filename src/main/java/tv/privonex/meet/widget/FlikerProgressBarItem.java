/*
 * A view that inflates the fliker_progress_bar layout, shows the current member's profile image
 * and passes progress updates and completion on to its embedded FlikerProgressBar.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;
import tv.privonex.meet.util.FlikerProgressBar;

import unnamed.DensityUtil;
import unnamed.ImageLoader;

public class FlikerProgressBarItem extends LinearLayout {
    Context context;
    @BindView(R.id.flikerbar_image)
    SimpleDraweeView flikerbarImage;
    @BindView(R.id.flikerbar)
    FlikerProgressBar flikerbar;
    private int avatarSize;
    public FlikerProgressBarItem(Context context) {
        super(context);
        init(context);
    }
    private void init(Context context) {
        this.context=context;
        // This is computed before the image load below, which uses it as the requested size.
        avatarSize = DensityUtil.dip2px(context, 65.0F);
        LayoutInflater.from(context).inflate(R.layout.fliker_progress_bar, this);
        // Binding must come after the inflate, because the bound views exist only once the layout
        // is inside this view; the image load then needs the bound flikerbarImage.
        ButterKnife.bind(this);
        ImageLoader.loadImage(flikerbarImage, ImageLoader.toUri(POMember.getInstance().getProfileImg()),avatarSize);

    }
    public void setProgress(int progress){
        flikerbar.setProgress(progress);
    }
    public void setfinishLoad(){
        flikerbar.finishLoad();
    }
}
