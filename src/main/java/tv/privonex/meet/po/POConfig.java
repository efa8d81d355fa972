/*
 * Holds a large set of setting fields as one object that Gson turns to and from JSON, stored in
 * UserInfoStore under the key "Config". getInstance parses that JSON once and keeps the result in
 * a static field, so every later call shares the same object. save serializes any instance it is
 * given and writes it under the same key. Edits to the shared object stay in memory until that
 * object is passed to save. The payConfig and exchangeConfig lists are filled with the nested
 * PayConfigBean and ExchangeConfigBean types.
 */
package tv.privonex.meet.po;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import unnamed.UserInfoStore;

/**
 * Gson's default settings match JSON keys to these field names exactly. Renaming a field such as
 * http_server therefore changes the key that is read and written, and values saved under the old
 * name are ignored on the next load.
 */
public class POConfig implements Serializable {
    /**
     * When a key is absent from the JSON, int fields stay at 0 and String and List fields stay at
     * null, and the getters return those defaults unchanged.
     */
    private String http_server;
    private int alipay;
    private int bitrate;
    private int weixinpay;
    private String start_ad_image;
    private String start_ad_url;
    private String pay_server;
    private String shareWx;
    private String shareWxPyq;
    private int height;
    private int frame;
    private String agreement_page;
    private String contact_page;
    private String privacy_page;
    private String service_page;
    private int width;
    private String shareQq;
    private int show_ad;
    private String shareQqzone;
    private int show_qq_login;
    private int show_exchange;
    private List<String> levelHelpList;
    private List<String> levelRightsList;
    private String start_ad_id;
    private String convention_page;

    /**
     * Serializes the given object with a new Gson and overwrites the stored "Config" string. It
     * does not replace mInstanceConfig, so saving an object other than the cached one leaves
     * getInstance returning the old data. A null argument is written as the text null, which
     * getInstance later parses back to null and replaces with an empty config.
     */
    public static void save(POConfig poConfig) {
        UserInfoStore store = UserInfoStore.getInstance();
        Gson gson = new Gson();
        String json = gson.toJson(poConfig);
        store.putString("Config", json);
    }

    /**
     * Static, so Gson skips it when serializing and the cached object never ends up inside the
     * stored JSON.
     */
    private static POConfig mInstanceConfig;

    /**
     * On the first call this reads the stored JSON, using "{}" when nothing is stored, so a first
     * run yields an object with every field at its default. Malformed stored text makes Gson throw
     * here, and the exception reaches the caller while the cache is still null.
     */
    public static POConfig getInstance() {
        if (mInstanceConfig == null) {
            String json = UserInfoStore.getInstance().getString("Config", "{}");
            Gson gson = new Gson();
            mInstanceConfig = gson.fromJson(json, POConfig.class);
        }
        // fromJson returns null for empty text or the literal null, so this second check
        // guarantees the method never returns null.
        if (mInstanceConfig == null) {
            mInstanceConfig = new POConfig();
        }
        return mInstanceConfig;
    }

    public String getConvention_page() {
        return this.convention_page;
    }

    public void setConvention_page(String convention_page) {
        this.convention_page = convention_page;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through it alter this object, and
     * on the cached instance they are persisted only by a later save.
     */
    public List<String> getLevelRightsList() {
        return this.levelRightsList;
    }

    public List<String> getLevelHelpList() {
        return this.levelHelpList;
    }

    public void setLevelRightsList(List<String> levelRightsList) {
        this.levelRightsList = levelRightsList;
    }

    public String getStart_ad_id() {
        return this.start_ad_id;
    }

    public void setStart_ad_id(String start_ad_id) {
        this.start_ad_id = start_ad_id;
    }

    public void setShow_exchange(int show_exchange) {
        this.show_exchange = show_exchange;
    }

    public int getShow_exchange() {
        return this.show_exchange;
    }

    public void setShow_qq_login(int show_qq_login) {
        this.show_qq_login = show_qq_login;
    }

    public int getShow_qq_login() {
        return this.show_qq_login;
    }

    public void setLevelHelpList(List<String> levelHelpList) {
        this.levelHelpList = levelHelpList;
    }

    public int getShow_ad() {
        return this.show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public String getShareQqzone() {
        return this.shareQqzone;
    }

    public void setShareQqzone(String shareQqzone) {
        this.shareQqzone = shareQqzone;
    }

    public String getService_page() {
        return this.service_page;
    }

    public void setService_page(String service_page) {
        this.service_page = service_page;
    }

    public String getShareQq() {
        return this.shareQq;
    }

    public void setShareQq(String shareQq) {
        this.shareQq = shareQq;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getPrivacy_page() {
        return this.privacy_page;
    }

    public void setPrivacy_page(String privacy_page) {
        this.privacy_page = privacy_page;
    }

    public String getShareWx() {
        return this.shareWx;
    }

    public void setShareWx(String shareWx) {
        this.shareWx = shareWx;
    }

    public String getPay_server() {
        return this.pay_server;
    }

    public void setPay_server(String pay_server) {
        this.pay_server = pay_server;
    }

    public String getStart_ad_image() {
        return this.start_ad_image;
    }

    public void setStart_ad_image(String start_ad_image) {
        this.start_ad_image = start_ad_image;
    }

    public String getHttp_server() {
        return this.http_server;
    }

    public void setHttp_server(String http_server) {
        this.http_server = http_server;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrame() {
        return this.frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getAlipay() {
        return this.alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getWeixinpay() {
        return this.weixinpay;
    }

    public void setWeixinpay(int weixinpay) {
        this.weixinpay = weixinpay;
    }

    public String getStart_ad_url() {
        return this.start_ad_url;
    }

    public void setStart_ad_url(String start_ad_url) {
        this.start_ad_url = start_ad_url;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getShareWxPyq() {
        return this.shareWxPyq;
    }

    public void setShareWxPyq(String shareWxPyq) {
        this.shareWxPyq = shareWxPyq;
    }

    public String getAgreement_page() {
        return this.agreement_page;
    }

    public void setAgreement_page(String agreement_page) {
        this.agreement_page = agreement_page;
    }

    /**
     * Declared after most accessors, but Gson finds fields by reflection and by name, so their
     * position in the class does not affect loading.
     */
    private List<String> noticeList;
    /**
     * Each element of the JSON payConfig array becomes one PayConfigBean, chosen from the list's
     * declared element type.
     */
    private List<PayConfigBean> payConfig;
    private List<ExchangeConfigBean> exchangeConfig;

    public String getContact_page() {
        return this.contact_page;
    }

    public void setContact_page(String contact_page) {
        this.contact_page = contact_page;
    }

    public List<String> getNoticeList() {
        return this.noticeList;
    }

    public void setNoticeList(List<String> noticeList) {
        this.noticeList = noticeList;
    }

    public List<PayConfigBean> getPayConfig() {
        return this.payConfig;
    }

    public void setPayConfig(List<PayConfigBean> payConfig) {
        this.payConfig = payConfig;
    }

    public List<ExchangeConfigBean> getExchangeConfig() {
        return this.exchangeConfig;
    }

    public void setExchangeConfig(List<ExchangeConfigBean> exchangeConfig) {
        this.exchangeConfig = exchangeConfig;
    }

    /**
     * A static nested class, so it holds no reference to an enclosing POConfig and Gson can create
     * it directly for each array element. Its fields follow the same key-matching and default
     * rules as the outer class.
     */
    public static class PayConfigBean implements Serializable {
        private int beke;
        private int itemType;
        private int extraBeke;
        private int id;
        private int chargeCount;
        private int itemId;
        /**
         * Parsed as a float, so a decimal amount such as 0.1 is kept in binary floating point and
         * may not equal the written value exactly.
         */
        private float moneyNum;
        private String varItem;
        private String productId;

        public float getMoneyNum() {
            return this.moneyNum;
        }

        public void setMoneyNum(float moneyNum) {
            this.moneyNum = moneyNum;
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBeke() {
            return this.beke;
        }

        public void setBeke(int beke) {
            this.beke = beke;
        }

        public int getItemType() {
            return this.itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getExtraBeke() {
            return this.extraBeke;
        }

        public void setExtraBeke(int extraBeke) {
            this.extraBeke = extraBeke;
        }

        public int getChargeCount() {
            return this.chargeCount;
        }

        public void setChargeCount(int chargeCount) {
            this.chargeCount = chargeCount;
        }

        public int getItemId() {
            return this.itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getVarItem() {
            return this.varItem;
        }

        public void setVarItem(String varItem) {
            this.varItem = varItem;
        }

        public String getProductId() {
            return this.productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }

    /**
     * Holds three integers for each entry of the exchangeConfig array; any missing key leaves its
     * field at 0.
     */
    public static class ExchangeConfigBean implements Serializable {
        private int beke;
        private int exchangeId;
        private int zhenzhu;

        public int getBeke() {
            return this.beke;
        }

        public void setBeke(int beke) {
            this.beke = beke;
        }

        public int getZhenzhu() {
            return this.zhenzhu;
        }

        public void setZhenzhu(int zhenzhu) {
            this.zhenzhu = zhenzhu;
        }

        public int getExchangeId() {
            return this.exchangeId;
        }

        public void setExchangeId(int exchangeId) {
            this.exchangeId = exchangeId;
        }
    }
}
