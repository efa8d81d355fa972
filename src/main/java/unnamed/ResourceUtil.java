/*
 * Resolves a color resource id to its color value through the context's Resources.
 */
package unnamed;

import android.content.Context;

public class ResourceUtil {

    public static int getColor(Context context, int colorRes) {
        return context.getResources().getColor(colorRes);
    }
}
