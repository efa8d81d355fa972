/*
 * Holds two integer values, beike and zhenzhu, behind plain getters and setters; both start at 0.
 */
package tv.privonex.meet.po;

public class POBeke
{
    private int beike;
    private int zhenzhu;

    public int getBeike()
    {
        return beike;
    }

    public void setBeike(int beike)
    {
        this.beike = beike;
    }

    public int getZhenzhu()
    {
        return zhenzhu;
    }

    public void setZhenzhu(int zhenzhu)
    {
        this.zhenzhu = zhenzhu;
    }
}
