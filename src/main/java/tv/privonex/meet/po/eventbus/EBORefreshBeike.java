/*
 * Posts an event that carries no data through the shared event bus, and removes any sticky event
 * of this type that the bus still holds.
 */
package tv.privonex.meet.po.eventbus;

import unnamed.EventBusProvider;

public class EBORefreshBeike {

    public static void sendRefreshBeikeEvent(){
        EventBusProvider.getInstance().post(new EBORefreshBeike());
    }

    public static void removeRefreshBeikePraiseEvent() {
        EBORefreshBeike stickyEvent = EventBusProvider.getInstance().getStickyEvent(EBORefreshBeike.class);
        if (stickyEvent != null) {
            EventBusProvider.getInstance().removeStickyEvent(stickyEvent);
        }
    }

}
