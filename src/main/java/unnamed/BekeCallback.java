/*
 * Callback that receives one POBeke once it has been loaded.
 */
package unnamed;

import tv.privonex.meet.po.POBeke;

public interface BekeCallback<T> {
    public void onBekeLoaded(POBeke beke);
}
