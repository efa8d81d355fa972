/*
 * Receives either a POPayForWorks result or an error message.
 */
package unnamed;

import tv.privonex.meet.po.POPayForWorks;

public interface PayForWorksView {
    public void showResult(POPayForWorks results);
    public void showError(String message);
}
