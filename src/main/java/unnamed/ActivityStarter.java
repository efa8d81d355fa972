/*
 * Thin wrapper that hands an intent array to Context.startActivities in one call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

class ActivityStarter {
    static void startActivities(Context from, Intent[] tasks) {
        from.startActivities(tasks);
    }
}
