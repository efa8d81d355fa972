package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus.
 */
public class EventBusProvider {

    /**
     * This is EventBus's default instance, so code calling EventBus.getDefault() shares the same
     * bus.
     */
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
