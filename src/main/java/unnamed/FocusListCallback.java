/*
 * Specializes ListCallback to paged lists of POFocusOn entries.
 */
package unnamed;

import tv.privonex.base.po.POListData;
import tv.privonex.meet.po.POFocusOn;

public interface FocusListCallback extends ListCallback<POListData<POFocusOn>> {
}
