/*
 * Keeps the app's server-supplied settings as one cached object backed by a JSON string stored in
 * UserInfoStore under the key "app_config". getInstance parses that string with Gson on first use
 * and keeps the result in the static bean. save swaps in a new object and writes its JSON back, so
 * later getInstance calls return that object without re-reading storage. The nested Launch and
 * ShareVideo objects are filled from the nested JSON objects "launch" and "share_video", and the
 * getters and setters only read and write fields.
 */
package tv.privonex.base.po;

import com.google.gson.Gson;

import unnamed.UserInfoStore;

/**
 * @description app配置文件
 */

public class POApplicationConfig {

    /**
     * Shared cache read by getInstance; assigning it directly changes what getInstance returns
     * but, unlike save, leaves the stored JSON untouched.
     */
    public static POApplicationConfig bean;
    /**
     * A default Gson maps JSON keys to field names exactly, so these underscored and lower-case
     * names must match the stored keys; a key that matches no field is ignored and the field keeps
     * its default.
     */
    private int barrage_interval;
    /**
     * 1：开启弹幕 0：关闭弹幕
     */
    private int barrage_open;
    /**
     * 检测等级刷新的时间间隔，整数，单位（秒);
     */
    private int checkgradeappinterval;
    /**
     * 检测应用版本更新的时间间隔，整数，单位（秒)
     */
    private int checkversioninterval;
    private String download_url;//下载URL
    /**
     * 检测直播流读秒数，获取流url和图片URL成功后，读取isonline参数，如果为1则检测，为0则不检测
     */
    private int isonline;
    /**
     * app 开屏
     */
    private Launch launch;
    /**
     * 直播故障图
     */
    private String live_picture_url;
    /**
     * 直播故障流
     */
    private String live_play_url;
    /**
     * 个人消息列表更新时间间隔，整数，单位（秒)
     */
    private int readmsg_interval;
    /**
     * 点播预览视频的分享链接地址
     */
    private ShareVideo share_video;
    /**
     * 更新关注主播列表的时间间隔，整数，单位（秒)
     */
    private int update_follow_time;

    /**
     * Storage is read only while bean is null; if the stored text is the JSON literal null,
     * fromJson returns null, bean stays null and each later call parses again.
     */
    public static POApplicationConfig getInstance() {
        if (bean == null) {
            // With nothing stored, the "{}" default yields an object whose ints are 0 and whose
            // strings, launch and share_video are null, so barrage_open reads as 0 (barrage off)
            // and callers must null-check launch.
            bean = new Gson().fromJson(UserInfoStore.getInstance().getString("app_config", "{}"), POApplicationConfig.class);
        }
        return bean;
    }

    /**
     * The cache is updated before the write, so afterwards getInstance returns the passed object
     * itself, not a parsed copy.
     */
    public static void save(POApplicationConfig bean) {
        POApplicationConfig.bean = bean;
        UserInfoStore.getInstance().putString("app_config", new Gson().toJson(bean));
    }

    public ShareVideo getShare_video() {
        return share_video;
    }

    public void setShare_video(ShareVideo share_video) {
        this.share_video = share_video;
    }

    public Launch getLaunch() {
        return launch;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    public int getCheckversioninterval() {
        return checkversioninterval;
    }

    public void setCheckversioninterval(int checkversioninterval) {
        this.checkversioninterval = checkversioninterval;
    }

    public int getCheckgradeappinterval() {
        return checkgradeappinterval;
    }

    public void setCheckgradeappinterval(int checkgradeappinterval) {
        this.checkgradeappinterval = checkgradeappinterval;
    }

    public int getBarrage_open() {
        return barrage_open;
    }

    public void setBarrage_open(int barrage_open) {
        this.barrage_open = barrage_open;
    }

    public int getBarrage_interval() {
        return barrage_interval;
    }

    public void setBarrage_interval(int barrage_interval) {
        this.barrage_interval = barrage_interval;
    }

    public int getReadmsg_interval() {
        return readmsg_interval;
    }

    public void setReadmsg_interval(int readmsg_interval) {
        this.readmsg_interval = readmsg_interval;
    }

    public int getUpdate_follow_time() {
        return update_follow_time;
    }

    public void setUpdate_follow_time(int update_follow_time) {
        this.update_follow_time = update_follow_time;
    }

    public int getIsonline() {
        return isonline;
    }

    public void setIsonline(int isonline) {
        this.isonline = isonline;
    }

    public String getLive_picture_url() {
        return live_picture_url;
    }

    public void setLive_picture_url(String live_picture_url) {
        this.live_picture_url = live_picture_url;
    }

    public String getLive_play_url() {
        return live_play_url;
    }

    public void setLive_play_url(String live_play_url) {
        this.live_play_url = live_play_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    /**
     * 1：开屏显示图片；2：开屏显示外链H5；3：开屏打开为直播页面；4：开屏打开为活动页面
     */
    public class Launch {
        private String cover;
        private int displaytime;
        private int type;
        private String data;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getDisplaytime() {
            return displaytime;
        }

        public void setDisplaytime(int displaytime) {
            this.displaytime = displaytime;
        }

        /**
         * Type is taken from JSON without a range check; an absent type stays 0, which matches
         * none of the values 1 to 4 listed on the class.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * 视频分享的链接地址，{$id}代表视频id
     */
    public class ShareVideo {
        /**
         * Each link is kept as sent, with the {$id} placeholder still in it; nothing in this class
         * puts the video id in.
         */
        private String weibo;
        private String weixin;
        private String weixinCircle;
        private String qq;
        private String qZone;

        public String getWeibo() {
            return weibo;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getWeixinCircle() {
            return weixinCircle;
        }

        public void setWeixinCircle(String weixinCircle) {
            this.weixinCircle = weixinCircle;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getqZone() {
            return qZone;
        }

        public void setqZone(String qZone) {
            this.qZone = qZone;
        }
    }
}
