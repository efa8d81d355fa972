/*
 * Holds two float values, beike and zhenzhu, behind getters and setters; both start at 0 and are
 * serialized with the object.
 */
package tv.privonex.meet.po;

import java.io.Serializable;

public class POPayForWorks implements Serializable {
    private float beike;

    public float getBeike() {
        return beike;
    }

    public float getZhenzhu() {
        return zhenzhu;
    }

    private float zhenzhu;

    public void setBeike(float beike) {
        this.beike = beike;
    }

    public void setZhenzhu(float zhenzhu) {
        this.zhenzhu = zhenzhu;
    }
}
