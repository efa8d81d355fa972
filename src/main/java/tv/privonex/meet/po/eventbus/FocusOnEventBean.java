/*
 * Mutable event object that holds one boolean focus flag, set when it is built and changeable
 * afterward.
 */
package tv.privonex.meet.po.eventbus;

public class FocusOnEventBean {
    boolean focuson;
    public FocusOnEventBean(boolean focuson){
        this.focuson = focuson;
    }
    public void setFocuson(boolean focuson) {
        this.focuson = focuson;
    }

    public boolean isFocuson() {
        return focuson;
    }


}
