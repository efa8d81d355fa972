/*
 * Loads four float icons into a static array on the first construction and serves them by index.
 * Later instances reuse that array whatever context they are given.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import tv.privonex.common.R;

public class IconProvider {

    public static Drawable[] icons = null;

    public IconProvider(Context context) {
        if (icons == null) {
            icons = new Drawable[4];

            icons[0] = context.getResources().getDrawable(R.drawable.icon_floats_1);
            icons[1] = context.getResources().getDrawable(R.drawable.icon_floats_2);
            icons[2] = context.getResources().getDrawable(R.drawable.icon_floats_3);
            icons[3] = context.getResources().getDrawable(R.drawable.icon_floats_4);
        }
    }

    /**
     * Indexes 0 to 3 return a drawable, and any other index, negative or too large, returns null.
     */
    public Drawable getIcon(int id) {
        if (id >= icons.length || id < 0) {
            return null;
        }
        return icons[id];
    }
}
