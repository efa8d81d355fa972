package unnamed;

import android.view.View;

/**
 * A click listener that drops further clicks until the current one has been handled
 * (ButterKnife's DebouncingOnClickListener).
 */
public abstract class ClickListener implements View.OnClickListener {
    static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        // The flag is static, so one accepted click blocks every such listener until the posted
        // runnable clears it.
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
