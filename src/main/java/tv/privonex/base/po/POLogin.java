package tv.privonex.base.po;

import java.io.Serializable;

public class POLogin implements Serializable {

    private String beke_nickname;
    private String beke_userid;
    private String beke_token;
    private String profileImg;
    private String ry_token;
    private String phoneNumber;
    private String popularNo;
    private int isAdmin;
    private String background;
    private int isNew;

    public int getIsNew() {
        return isNew;
    }

    public String getBackground() {
        return background;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getBeke_userid() {

        return beke_userid;
    }

    public void setBeke_userid(String beke_userid) {
        this.beke_userid = beke_userid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPopularNo() {
        return popularNo;
    }

    public void setPopularNo(String popularNo) {
        this.popularNo = popularNo;
    }

    public String getRy_token() {
        return ry_token;
    }

    public void setRy_token(String ry_token) {
        this.ry_token = ry_token;
    }

    public String getBeke_token() {
        return beke_token;
    }

    public void setBeke_token(String beke_token) {
        this.beke_token = beke_token;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getBeke_nickname() {
        return beke_nickname;
    }

    public void setBeke_nickname(String beke_nickname) {
        this.beke_nickname = beke_nickname.trim().replaceAll("\\u0000","");
    }
}
