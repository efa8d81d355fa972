/*
 * Forwards a click to onSingleClick only when more than 1000 ms have passed since the last
 * forwarded click, dropping quick repeats.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

public abstract class SingleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks do not reset the window: clicks at t, t+600 and t+1200 forward the first
        // and the third.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
}
