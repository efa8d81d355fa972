/*
 * Keeps the signed-in user's profile as one cached POMember and saves it as JSON under the key
 * "member" in UserInfoStore. getInstance loads the cache on first use. Each static updater then
 * changes a field or a set of fields on that cached object and writes the whole object back. login
 * swaps in a caller-supplied object, and logout swaps in a blank one and removes the stored key.
 * Fields declared in POLogin, such as beke_userid, profileImg and beke_nickname, are reached
 * through inherited accessors and are saved along with the rest.
 */
package tv.privonex.base.po;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.UserInfoStore;

public class POMember extends POLogin implements Serializable {

    /**
     * The cached current member. It is null until the first getInstance or login call. Updaters
     * reassign it from getInstance, so it stays the same object until login or logout replaces it.
     */
    private static POMember mInstanceMember;

    /**
     * Only the value 1 makes isMyAdmin true. loginData does not copy this field, so it survives a
     * profile refresh.
     */
    private int is_my_admin;

    /**
     * Each constant carries the string that login writes into lastLoginType. In every case that
     * string equals the constant's name.
     */
    public enum LoginType implements Serializable {

        unknow("unknow"), sina("sina"), qq("qq"), weixin("weixin"), phone(
                "phone");

        private LoginType(String s) {
            type = s;
        }

        public String type;

    }

    public int getIs_my_admin() {
        return is_my_admin;
    }

    public void setIs_my_admin(int is_my_admin) {
        this.is_my_admin = is_my_admin;
    }

    //true 为是房间管理员
    public boolean isMyAdmin() {
        // Any value other than exactly 1 counts as not an admin, so 0, 2 and -1 all give false.
        return is_my_admin == 1;
    }

    public static boolean isLogin() {
        // Calls getInstance, so this may load the member from storage first. The user counts as
        // logged in only when beke_userid is non-empty according to StringUtils.isNotEmpty.
        return StringUtils.isNotEmpty(getInstance().getBeke_userid());
    }

    public static POMember getInstance() {
        if (mInstanceMember == null) {
            // The "{}" default means an absent key parses to an object with default field values
            // instead of failing.
            mInstanceMember = new Gson().fromJson(
                    UserInfoStore.getInstance().getString("member", "{}"),
                    POMember.class);
        }
        // Gson returns null for some stored text, such as the literal "null". This guard makes
        // getInstance never return null.
        if (mInstanceMember == null) {
            mInstanceMember = new POMember();
        }
        return mInstanceMember;
    }

    /**
     * Records the login type as unknow.
     */
    public static void login(POMember member) {
        login(member, LoginType.unknow);
    }

    public static void login(POMember member, LoginType type) {
        // The passed object itself becomes the cache, with no copy. Later changes the caller makes
        // to member therefore show up in the cached instance, and a null member fails with a
        // NullPointerException on the next line.
        mInstanceMember = member;
        member.lastLoginType = (type.type);
        mInstanceMember.lastLoginType = (type.type);
        // Serializes the full object, including inherited fields, and overwrites any earlier
        // stored member.
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(member));
    }

    /**
     * Copies a fixed list of server fields into the existing cached instance and leaves every
     * other field as it was, for example is_my_admin, liveView, isBlack, nickname and avatar. List
     * fields are assigned by reference, so the cache shares them with member.
     */
    public static void loginData(POMember member) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setConstellation(member.getConstellation());
        // member.getThirdBinds creates an empty list when the list is null, so the cache ends up
        // with an empty list here, never null.
        mInstanceMember.setThirdBinds(member.getThirdBinds());
        mInstanceMember.setMasterLevel(member.getMasterLevel());
        mInstanceMember.setFans(member.getFans());
        mInstanceMember.setIsNew(member.getIsNew());
        mInstanceMember.setVideos(member.getVideos());
        mInstanceMember.setFanLevel(member.getFanLevel());
        mInstanceMember.setBeke_userid(member.getBeke_userid());
        // Unlike thirdBinds, this can copy a null list.
        mInstanceMember.setDefendUserImgs(member.getDefendUserImgs());
        mInstanceMember.setBeke_nickname(member.getBeke_nickname());
        mInstanceMember.setCity(member.getCity());
        mInstanceMember.setProfileImg(member.getProfileImg());
        mInstanceMember.setPopularNo(member.getPopularNo());
        mInstanceMember.setPhoneNumber(member.getPhoneNumber());
        mInstanceMember.setDescription(member.getDescription());
        mInstanceMember.setGender(member.getGender());
        mInstanceMember.setTotalFanValue(member.getTotalFanValue());
        mInstanceMember.setTotalMasterValue(member.getTotalMasterValue());
        mInstanceMember.setFollow(member.getFollow());
        mInstanceMember.setBeikeNum(member.getBeikeNum());
        mInstanceMember.setZhenzhuNum(member.getZhenzhuNum());
        mInstanceMember.setToNextLevel(member.getToNextLevel());
        mInstanceMember.setLastLoginType(member.getLastLoginType());
        mInstanceMember.setIslive(member.getIslive());
        mInstanceMember.setIs_vip(member.getIs_vip());
        mInstanceMember.setIsFollowed(member.getIsFollowed());
        mInstanceMember.setTotalExp(member.getTotalExp());
        mInstanceMember.setNotifyConfig(member.getNotifyConfig());
        mInstanceMember.setReceive(member.getReceive());
        mInstanceMember.setEnable_tx(member.getEnable_tx());
        mInstanceMember.setBackground(member.getBackground());
        mInstanceMember.setISFans(member.getisFans());
        mInstanceMember.setReply_price(member.getReply_price());
        // Persists only after all fields are copied, so the stored JSON reflects the merged
        // result.
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * Merges just constellation, nickname, city, description and gender into the cached member,
     * then saves it.
     */
    public static void loginModify(POMember member) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setConstellation(member.getConstellation());
        mInstanceMember.setBeke_nickname(member.getBeke_nickname());
        mInstanceMember.setCity(member.getCity());
        mInstanceMember.setDescription(member.getDescription());
        mInstanceMember.setGender(member.getGender());
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * Sets the inherited profileImg on the cache and persists it. updateProfileImg does the same.
     */
    public static void loginProfileImg(String url) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setProfileImg(url);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void loginBackground(String url) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setBackground(url);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * Stores the amount in reply_price as given. No range check is applied, so zero and negative
     * values are saved unchanged.
     */
    public static void replyMoney(int replyMoney) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setReply_price(replyMoney);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * Sets isNew on the cached member and saves it.
     */
    public static void fixIsNew(int num) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setIsNew(num);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * getThirdBinds returns the live field list, creating it when absent, so add changes the cache
     * in place. No duplicate check is made, so binding "qq" twice stores it twice.
     */
    public static void bindingThird(String thirdname) {
        mInstanceMember = POMember.getInstance();
        List<String> list = POMember.getInstance().getThirdBinds();
        list.add(thirdname);
        mInstanceMember.setThirdBinds(list);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * Each update method below follows the same pattern: fetch the cache, set one field, then
     * rewrite the whole JSON record.
     */
    public static void updateFanLevel(int fanLevel) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setFanLevel(fanLevel);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void updateUserName(String name) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setBeke_nickname(name);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void updateProfileImg(String url) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setProfileImg(url);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void updateBeike(int num) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setBeikeNum(num);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void updateZhenzhu(int num) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setZhenzhuNum(num);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * isVip treats only the value 1 as VIP, so any other vipType reads as not VIP.
     */
    public static void updateVip(int vipType) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setIs_vip(vipType);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * setIsAdmin is inherited from POLogin and is a separate field from is_my_admin.
     */
    public static void updateAdmin(int admin) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setIsAdmin(admin);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void updatePopularNo(String popularNo) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setPopularNo(popularNo);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void updateDescription(String description) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setDescription(description);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void unBindingThird(String thirdname) {
        mInstanceMember = POMember.getInstance();
        List<String> list = POMember.getInstance().getThirdBinds();
        // List.remove(Object) deletes only the first equal entry. A name that was never bound
        // leaves the list unchanged.
        list.remove(thirdname);
        mInstanceMember.setThirdBinds(list);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    public static void addPhoneNum(String phoneNum) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setPhoneNumber(phoneNum);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * The value feeds notifyConfig, which loginData also overwrites on refresh.
     */
    public static void fixNotifyConfig(int num) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setNotifyConfig(num);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * Stores the count in the videos field.
     */
    public static void fixWork(int num) {
        mInstanceMember = POMember.getInstance();
        mInstanceMember.setVideos(num);
        UserInfoStore.getInstance().putString("member",
                new Gson().toJson(mInstanceMember));
    }

    /**
     * A blank instance is cached instead of null, so getInstance will not reload the old record.
     * Removing the key means a fresh process also starts blank.
     */
    public static void logout() {
        mInstanceMember = new POMember();
        UserInfoStore.getInstance().remove("member");
    }

    public int getReply_price() {
        return reply_price;
    }

    public void setReply_price(int reply_price) {
        this.reply_price = reply_price;
    }

    /**
     * loginData copies isFans through this pair of methods.
     */
    public void setISFans(boolean isFans) {
        this.isFans = isFans;
    }

    public boolean getisFans() {
        return isFans;
    }

    public int getEnable_tx() {
        return enable_tx;
    }

    public void setEnable_tx(int enable_tx) {
        this.enable_tx = enable_tx;
    }

    /**
     * loginData copies receive and enable_tx, along with the price above, from each refresh.
     */
    public void setReceive(int receive) {
        this.receive = receive;
    }

    public int getReceive() {
        return receive;
    }

    /**
     * Changed only by fixNotifyConfig and loginData.
     */
    private int notifyConfig;
    private int totalExp;
    /**
     * Not copied by loginData. It changes only through setLiveView, or when a whole member is
     * passed to login.
     */
    private LiveView liveView; // 直播间信息
    private boolean isFollowed; // 是否已关注
    private int is_vip; // vip状态
    private int islive; // 是否在主播中
    private int isBlack; // 是否已加入黑名单
    /**
     * Holds a LoginType.type string when set by login, or whatever string loginData copies over.
     */
    private String lastLoginType; // 上次登陆方式
    private String constellation; // 星座
    /**
     * Can be null. Unlike thirdBinds, its getter does not create an empty list.
     */
    private List<String> defendUserImgs;
    private List<String> thirdBinds;
    /**
     * Starts at 0 for new POMember instances. A JSON record without gender keeps that 0 when Gson
     * builds the object through the no-argument constructor.
     */
    private int gender = 0;
    private int masterLevel;
    private int toNextLevel;
    private int totalFanValue;
    private int totalMasterValue;
    /**
     * Separate from the inherited beke_nickname and profileImg that the static updaters change. No
     * method in this class besides their own setters writes these two fields.
     */
    private String nickname;
    private String avatar;
    private int fanLevel;
    private int follow; // 关注数
    private int fans; // 粉丝数
    private int videos; // 作品数
    private String city; // 城市
    /**
     * Overwritten directly by updateZhenzhu and updateBeike. No arithmetic is done here.
     */
    private int zhenzhuNum; // 珍珠
    private int beikeNum; // 贝壳
    private String description; // 描述
    private int reply_price;
    private boolean isFans;
    private int receive;
    private int enable_tx;

    public void setNotifyConfig(int notify) {
        this.notifyConfig = notify;
    }

    public int getNotifyConfig() {
        return notifyConfig;
    }

    public void setTotalExp(int totalExp) {
        this.totalExp = totalExp;
    }

    public int getTotalExp() {
        return totalExp;
    }

    public void setLiveView(LiveView liveView) {
        this.liveView = liveView;
    }

    public LiveView getLiveView() {
        return liveView;
    }

    public boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public void setIs_vip(int isVip) {
        this.is_vip = isVip;
    }

    public int getIs_vip() {
        return is_vip;
    }

    /**
     * Only is_vip == 1 returns true. For example, a stored value of 2 returns false.
     */
    public boolean isVip() {
        return is_vip == 1;
    }

    /**
     * No method here restricts the values that can be stored in islive or isBlack.
     */
    public void setIslive(int status) {
        this.islive = status;
    }

    public int getIslive() {
        return islive;
    }

    public void setIsBlack(int status) {
        this.isBlack = status;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setLastLoginType(String type) {
        this.lastLoginType = type;
    }

    public String getLastLoginType() {
        return lastLoginType;
    }

    public void setToNextLevel(int toNextLevel) {
        this.toNextLevel = toNextLevel;
    }

    public int getToNextLevel() {
        return toNextLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getMasterLevel() {
        return masterLevel;
    }

    public void setMasterLevel(int masterLevel) {
        this.masterLevel = masterLevel;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getVideos() {
        return videos;
    }

    public void setVideos(int videos) {
        this.videos = videos;
    }

    public int getFanLevel() {
        return fanLevel;
    }

    public void setFanLevel(int fanLevel) {
        this.fanLevel = fanLevel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTotalFanValue() {
        return totalFanValue;
    }

    public void setTotalFanValue(int totalFanValue) {
        this.totalFanValue = totalFanValue;
    }

    public int getTotalMasterValue() {
        return totalMasterValue;
    }

    public void setTotalMasterValue(int totalMasterValue) {
        this.totalMasterValue = totalMasterValue;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * Never returns null, because a missing list is created and stored first. The returned list is
     * the field itself, so changes to it alter the member.
     */
    public List<String> getThirdBinds() {
        if (thirdBinds == null) {
            thirdBinds = new ArrayList<>();
        }
        return thirdBinds;
    }

    public void setThirdBinds(List<String> thirdBinds) {
        this.thirdBinds = thirdBinds;
    }

    /**
     * Returns the stored reference as is, which may be null.
     */
    public List<String> getDefendUserImgs() {
        return defendUserImgs;
    }

    public void setDefendUserImgs(List<String> defendUserImgs) {
        this.defendUserImgs = defendUserImgs;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public int getBeikeNum() {
        return beikeNum;
    }

    public int getZhenzhuNum() {
        return zhenzhuNum;
    }

    public void setZhenzhuNum(int zhenzhuNum) {
        this.zhenzhuNum = zhenzhuNum;
    }

    public void setBeikeNum(int beikeNum) {
        this.beikeNum = beikeNum;
    }

    /**
     * A non-static inner class, so each instance created with new is tied to an enclosing
     * POMember. It is a plain holder of room details, reached through liveView.
     */
    @SuppressWarnings("serial")
    public class LiveView implements Serializable {

        private String city;
        private String cover;
        private String id;
        private int online_users;
        /**
         * An int flag describing admin status for the room. Nothing in this class reads it.
         */
        private int room_admin;
        private String room_id;
        private String share_addr;
        /**
         * The stream_addr and share_addr strings are only stored and returned here. Nothing in
         * this class parses or checks them.
         */
        private String stream_addr;
        private String title;
        private String topic;

        public int getRoom_admin() {
            return room_admin;
        }

        public void setRoom_admin(int room_admin) {
            this.room_admin = room_admin;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getStream_addr() {
            return stream_addr;
        }

        public void setStream_addr(String stream_addr) {
            this.stream_addr = stream_addr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getShare_addr() {
            return share_addr;
        }

        public void setShare_addr(String share_addr) {
            this.share_addr = share_addr;
        }

        public int getOnline_users() {
            return online_users;
        }

        public void setOnline_users(int online_users) {
            this.online_users = online_users;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

    }
}
