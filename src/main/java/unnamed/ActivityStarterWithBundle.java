/*
 * Passes an intent array plus an options Bundle straight to Context.startActivities, adding
 * nothing of its own.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ActivityStarterWithBundle {

    public static void startActivities(Context from, Intent[] tasks, Bundle opts) {
        from.startActivities(tasks, opts);
    }
}
