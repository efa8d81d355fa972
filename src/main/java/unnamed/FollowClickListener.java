package unnamed;

import android.widget.ImageView;

/**
 * Follow tap listener of a user row.
 *
 * 用户行的关注点击接口.
 *
 */
public interface FollowClickListener {
    /**
     * uid is the user shown in the row at position.
     */
    public void onFollowClick(ImageView view, String uid, int position);
}
