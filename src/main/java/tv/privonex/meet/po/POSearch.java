/*
 * Holds eleven fields, a mix of String and int values, each with a getter and a setter and no
 * other logic. No method validates or transforms a value; each setter stores its argument as
 * given, including null.
 */
package tv.privonex.meet.po;

import java.io.Serializable;

public class POSearch implements Serializable {

    /**
     * follow_state is a String while is_vip, is_live and gender are ints, so callers compare the
     * first as text and the others as numbers.
     */
    private String follow_state;
    private String nick_name;
    private String uid;
    private int fan_level;
    private int is_vip;
    private int gender;
    private String pid;
    private int is_live;
    private String avatar;
    private String intro;
    /**
     * Starts at 1 when an object is built through its constructor, while every other field starts
     * at null or 0. setType is the only method here that changes it.
     */
    private int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getFollow_state() {
        return follow_state;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUid() {
        return uid;
    }

    public int getFan_level() {
        return fan_level;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getGender() {
        return gender;
    }

    public String getPid() {
        return pid;
    }

    public int getIs_live() {
        return is_live;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setFollow_state(String follow_state) {
        this.follow_state = follow_state;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFan_level(int fan_level) {
        this.fan_level = fan_level;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
