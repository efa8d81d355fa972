package unnamed;

import android.widget.ImageView;

/**
 * Image loader interface.
 *
 * 图像加载接口.
 *
 */
public interface ImageLoader2 {
    public void loadImage(ImageView view, String url, int resourceId);
}
