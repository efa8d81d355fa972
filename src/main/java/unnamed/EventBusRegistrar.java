package unnamed;

/**
 * Registers screens on the app's event bus; a subscriber already registered stays registered once.
 */
public class EventBusRegistrar {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so the check makes repeated calls
        // harmless.
        if (!EventBusProvider.getInstance().isRegistered(subscriber)) {
            EventBusProvider.getInstance().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBusProvider.getInstance().unregister(subscriber);
    }
}
