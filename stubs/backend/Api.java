// Stand-in for the app's API server, which cannot be had: the rules of each path the app's request classes call.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.MeetServer.Feed;
import backend.MeetServer.Order;
import backend.MeetServer.Part;
import backend.MeetServer.User;
import backend.MeetServer.Work;

/** Runs under the server's lock; every answer is the envelope {"state","msg","data"}. */
class Api {
    static final int OK = 0;
    static final int FAIL = 1;
    static final int NOT_LOGGED_IN = 4003;
    static final int SHELLS_PER_YUAN = 50;
    // payConfig: {id, chargeCount (yuan), beke, extraBeke}; exchangeConfig: {exchangeId, zhenzhu, beke}
    static final int[][] PACKAGES = {{1, 6, 300, 0}, {2, 30, 1500, 100}, {3, 98, 4900, 500}, {4, 298, 14900, 2000}};
    static final int[][] EXCHANGES = {{1, 100, 100}, {2, 500, 520}, {3, 1000, 1100}};

    private final MeetServer s;

    Api(MeetServer server) {
        this.s = server;
    }

    static Map<String, Object> fail(int state, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return fail(FAIL, msg);
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = fail(OK, "成功");
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int num(String v, int def) {
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** null = unknown path. */
    Map<String, Object> dispatch(String path, Map<String, String> p, Map<String, Part> parts) {
        switch (path) {
            case "/config": return ok(config());
            case "/version_control": return ok(map("version_state", s.versionState, "update_msg", "发现新版本，更新后体验更多功能",
                    "update_cancel", "以后再说", "update_upgrade", "立即更新", "client_download_url", s.base + "/android/download"));
            case "/get_verified_code": return sendCode(p.get("type"), p.get("phone_number"));
            case "/reg": return register(p);
            case "/forgetPwd": return resetPassword(p);
            case "/login": return login(p);
            case "/report":
                if (empty(p.get("content"))) {
                    return fail("请输入反馈内容");
                }
                s.feedback.add(new String[]{p.get("contact"), p.get("content")});
                return ok(null);
            case "/stat/share":
                if (empty(p.get("channel"))) {
                    return fail("参数错误");
                }
                s.shares.merge(p.get("channel"), 1, Integer::sum);
                return ok(null);
            default:
                break;
        }
        User me = p.get("token") == null ? null : s.byToken(p.get("token"));
        switch (path) {
            case "/userInfo": case "/updateUserInfo": case "/uploadAvatar": case "/changeBackground":
            case "/bind_account": case "/unbind_account": case "/black/black": case "/follow_user": case "/follow_users":
            case "/suggest_user": case "/search_user": case "/user_fans_list": case "/user_follow_list":
            case "/uploadWorks": case "/user_work_list": case "/delFeeds": case "/viewWorks": case "/exchange":
            case "/order/info": case "/order/check": case "/bill/chargeList": case "/bill/exchangeList":
            case "/bill/extractRmbList":
                if (me == null) {
                    return fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
                }
                return withUser(path, me, p, parts);
            default:
                return null;
        }
    }

    private Map<String, Object> withUser(String path, User me, Map<String, String> p, Map<String, Part> parts) {
        switch (path) {
            case "/userInfo": {
                User u = s.users.get(empty(p.get("user_id")) ? me.uid : p.get("user_id"));
                return u == null ? fail("用户不存在") : ok(member(u, me));
            }
            case "/updateUserInfo": return updateProfile(me, p);
            case "/uploadAvatar": return upload(me, parts.get("avatar_file"), "profileImg", p.get("is_update"));
            case "/changeBackground": return upload(me, parts.get("background_file"), "background", p.get("is_update"));
            case "/bind_account": return bind(me, p.get("third_type"), p.get("third_id"));
            case "/unbind_account":
                return me.thirds.remove(String.valueOf(p.get("third_type"))) == null ? fail("未绑定该账号") : ok(null);
            case "/black/black": {
                User u = s.users.get(String.valueOf(p.get("")));
                if (u == null || u == me) {
                    return fail("用户不存在");
                }
                if ("1".equals(p.get("action"))) {
                    me.blacked.add(u.uid);
                    me.following.remove(u.uid);
                } else {
                    me.blacked.remove(u.uid);
                }
                return ok(null);
            }
            case "/follow_user": {
                User u = s.users.get(String.valueOf(p.get("to_user_id")));
                if (u == null || u == me) {
                    return fail("用户不存在");
                }
                if ("delete".equals(p.get("type"))) {
                    me.following.remove(u.uid);
                } else if (u.blacked.contains(me.uid)) {
                    return fail("对方已将你加入黑名单");
                } else {
                    me.following.add(u.uid);
                }
                return ok(null);
            }
            case "/follow_users":
                for (String uid : String.valueOf(p.get("to_user_ids")).split(",")) {
                    User u = s.users.get(uid.trim());
                    if (u != null && u != me && !u.blacked.contains(me.uid)) {
                        me.following.add(u.uid);
                    }
                }
                return ok(null);
            case "/suggest_user": {
                List<Object> list = new ArrayList<>();
                for (User u : s.users.values()) {
                    if (u != me && !me.following.contains(u.uid) && !me.blacked.contains(u.uid) && list.size() < 20) {
                        list.add(searchItem(u, me));
                    }
                }
                return ok(page(list, null, null, 0));
            }
            case "/search_user": {
                String key = String.valueOf(p.get("keyword")).trim();
                if (key.isEmpty()) {
                    return fail("请输入搜索内容");
                }
                List<Object> list = new ArrayList<>();
                for (User u : s.users.values()) {
                    if (u != me && (u.nickname.contains(key) || u.uid.equals(key))) {
                        list.add(searchItem(u, me));
                    }
                }
                return ok(page(list, p.get("cursor"), p.get("count"), 0));
            }
            case "/user_fans_list": case "/user_follow_list": {
                User u = s.users.get(empty(p.get("uid")) ? me.uid : p.get("uid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                List<Object> list = new ArrayList<>();
                for (User o : s.users.values()) {
                    if (path.equals("/user_fans_list") ? o.following.contains(u.uid) : u.following.contains(o.uid)) {
                        list.add(map("user_id", o.uid, "avatar_url", o.avatar, "nickname", o.nickname, "signature", o.description));
                    }
                }
                return ok(page(list, p.get("cursor"), p.get("count"), 0));
            }
            case "/uploadWorks": return uploadWork(me, p, parts.get("work_file"));
            case "/user_work_list": return inbox(me, p);
            case "/delFeeds": {
                List<String> ids = Arrays.asList(String.valueOf(p.get("ids")).split(","));
                s.feeds.removeIf(f -> f.to.equals(me.uid) && ids.contains(f.id));
                return ok(null);
            }
            case "/viewWorks": return view(me, p.get("work_id"), p.get("fid"));
            case "/exchange": {
                int[] row = find(EXCHANGES, num(p.get("exchangeId"), -1));
                if (row == null) {
                    return fail("兑换项不存在");
                }
                if (me.pearls < row[1]) {
                    return fail("珍珠不足");
                }
                me.pearls -= row[1];
                me.shells += row[2];
                me.exchanges.add(map("date", MeetServer.date(System.currentTimeMillis()), "zhenzhu", row[1], "beke", row[2]));
                return ok(map("beike", me.shells, "zhenzhu", me.pearls));
            }
            case "/order/info": return newOrder(me, p);
            case "/order/check": {
                Order o = s.orders.get(String.valueOf(p.get("orderId")));
                if (o == null || !o.uid.equals(me.uid)) {
                    return fail("订单不存在");
                }
                return ok(map("payStatus", o.paid ? 1 : 0, "payType", o.payType, "beike", me.shells,
                        "zhenzhu", me.pearls, "payMoney", o.money));
            }
            case "/bill/chargeList": {
                List<Object> list = new ArrayList<>();
                for (Order o : s.orders.values()) {
                    if (o.uid.equals(me.uid)) {
                        list.add(0, map("date", MeetServer.date(o.time), "number", o.shells, "money", o.money,
                                "status", o.paid ? "1" : "0"));
                    }
                }
                return ok(page(list, p.get("cursor"), p.get("count"), 0));
            }
            case "/bill/exchangeList": {
                List<Object> list = new ArrayList<>(me.exchanges);
                Collections.reverse(list);
                return ok(page(list, p.get("cursor"), p.get("count"), 0));
            }
            default: { // "/bill/extractRmbList": withdrawals are made outside the app (MeetServer.addWithdrawal)
                List<Object> list = new ArrayList<>(me.withdrawals);
                Collections.reverse(list);
                return ok(page(list, p.get("cursor"), p.get("count"), 0));
            }
        }
    }

    private Map<String, Object> config() {
        List<Object> pay = new ArrayList<>();
        for (int[] r : PACKAGES) {
            pay.add(map("id", r[0], "itemId", r[0], "chargeCount", r[1], "moneyNum", (float) r[1], "beke", r[2], "extraBeke", r[3],
                    "itemType", 0, "productId", "shell_" + r[0]));
        }
        List<Object> exchange = new ArrayList<>();
        for (int[] r : EXCHANGES) {
            exchange.add(map("exchangeId", r[0], "zhenzhu", r[1], "beke", r[2]));
        }
        String pages = s.base + "/pages/";
        return map("http_server", s.base, "pay_server", s.base, "show_ad", s.startAd.isEmpty() ? 0 : 1, "start_ad_image", s.startAd, "start_ad_url", "",
                "start_ad_id", "", "alipay", 1, "weixinpay", 1, "show_qq_login", 1, "show_exchange", 1,
                "bitrate", 1024000, "width", 480, "height", 640, "frame", 25,
                "shareWx", "遇见：收到一份只给你的作品", "shareWxPyq", "遇见：收到一份只给你的作品",
                "shareQq", "遇见：收到一份只给你的作品", "shareQqzone", "遇见：收到一份只给你的作品",
                "privacy_page", pages + "privacy", "convention_page", pages + "convention", "service_page", pages + "service",
                "contact_page", pages + "contact", "agreement_page", pages + "agreement",
                "levelHelpList", Arrays.asList("观看和回复作品可提升等级", "等级越高，收到的作品越多"),
                "levelRightsList", Arrays.asList("专属标识", "优先推荐"), "noticeList", Arrays.asList("欢迎来到遇见"),
                "payConfig", pay, "exchangeConfig", exchange);
    }

    private Map<String, Object> sendCode(String type, String phone) {
        if (!Arrays.asList("reg", "forget", "bind").contains(type)) {
            return fail("参数错误");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        boolean known = byPhone(phone) != null;
        if (known && !type.equals("forget")) {
            return fail(type.equals("reg") ? "该手机号已注册" : "该手机号已被绑定");
        }
        if (!known && type.equals("forget")) {
            return fail("该手机号未注册");
        }
        String code;
        do {
            code = String.format("%06d", MeetServer.RANDOM.nextInt(1000000));
        } while (s.codes.containsValue(code)); // a code names its phone at /reg
        s.codes.put(type + ":" + phone, code);
        return ok(null);
    }

    private Map<String, Object> register(Map<String, String> p) {
        // /reg carries no phone (the app's second put under "" overwrites it with the password):
        // the code, kept per phone, tells which phone it was sent to.
        String phone = null;
        for (Map.Entry<String, String> e : s.codes.entrySet()) {
            if (e.getKey().startsWith("reg:") && e.getValue().equals(p.get("verify_code"))) {
                phone = e.getKey().substring(4);
            }
        }
        if (phone == null || !"phone".equals(p.get("type"))) {
            return fail("验证码错误");
        }
        if (empty(p.get(""))) {
            return fail("请输入密码");
        }
        if (byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        s.codes.remove("reg:" + phone);
        User u = s.newUser(phone, p.get(""));
        return ok(member(u, u));
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        String phone = String.valueOf(p.get("phoneNumber"));
        User u = byPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (p.get("verify_code") == null || !p.get("verify_code").equals(s.codes.get("forget:" + phone))) {
            return fail("验证码错误");
        }
        if (empty(p.get(""))) {
            return fail("请输入密码");
        }
        s.codes.remove("forget:" + phone);
        u.password = p.get("");
        return ok(member(u, u));
    }

    private Map<String, Object> login(Map<String, String> p) {
        String type = String.valueOf(p.get("third_type"));
        User u = null;
        if (type.equals("phone") || type.equals("email")) {
            String account = p.get(type);
            for (User o : s.users.values()) {
                if (account != null && account.equals(type.equals("phone") ? o.phone : o.email)) {
                    u = o;
                }
            }
            if (u == null) {
                return fail("账号不存在");
            }
            if (!u.password.equals(p.get(""))) {
                return fail("密码错误");
            }
        } else if (Arrays.asList("weixin", "sina", "qq").contains(type)) {
            for (User o : s.users.values()) {
                if (!empty(p.get("third_id")) && p.get("third_id").equals(o.thirds.get(type))) {
                    u = o;
                }
            }
            if (u == null) {
                return fail("该账号未绑定，请先用手机号登录后在账号管理中绑定");
            }
        } else {
            return fail("不支持的登录方式");
        }
        u.lastLoginType = type;
        Map<String, Object> data = member(u, u);
        u.isNew = 0;
        return ok(data);
    }

    private Map<String, Object> updateProfile(User me, Map<String, String> p) {
        if (p.containsKey("nickname") && empty(p.get("nickname"))) {
            return fail("昵称不能为空");
        }
        if (p.containsKey("gender") && !p.get("gender").matches("[12]")) {
            return fail("性别不正确");
        }
        if (p.containsKey("reply_price") && num(p.get("reply_price"), -1) < 0) {
            return fail("回复价格不正确");
        }
        me.nickname = p.getOrDefault("nickname", me.nickname).trim();
        me.gender = num(p.get("gender"), me.gender);
        me.constellation = p.getOrDefault("constellation", me.constellation);
        me.description = p.getOrDefault("description", me.description);
        me.city = p.getOrDefault("city", me.city);
        me.avatar = p.getOrDefault("profileImg", me.avatar);
        me.background = p.getOrDefault("background", me.background);
        me.replyPrice = num(p.get("reply_price"), me.replyPrice);
        return ok(null);
    }

    private Map<String, Object> upload(User me, Part file, String field, String isUpdate) {
        if (file == null || file.bytes.length == 0) {
            return fail("请选择图片");
        }
        String url = s.storeFile(file.fileName, file.bytes);
        if ("1".equals(isUpdate)) { // is_update 0: the app saves the URL itself through /updateUserInfo
            if (field.equals("profileImg")) {
                me.avatar = url;
            } else {
                me.background = url;
            }
        }
        return ok(map(field, url));
    }

    private Map<String, Object> bind(User me, String type, String thirdId) {
        if (!Arrays.asList("weixin", "sina", "qq").contains(type) || empty(thirdId)) {
            return fail("参数错误");
        }
        for (User o : s.users.values()) {
            if (o != me && thirdId.equals(o.thirds.get(type))) {
                return fail("该账号已绑定其他用户");
            }
        }
        me.thirds.put(type, thirdId);
        return ok(null);
    }

    private Map<String, Object> uploadWork(User me, Map<String, String> p, Part file) {
        if (file == null || file.bytes.length == 0) {
            return fail("作品文件不存在");
        }
        int price = num(p.get("price"), -1);
        int cost = num(p.get("reply_cost"), 0);
        if (price < 0 || cost < 0 || empty(p.get("receives"))) {
            return fail("参数错误");
        }
        String parentId = empty(p.get("parent_id")) ? "0" : p.get("parent_id");
        Feed replied = null;
        if (!parentId.equals("0")) {
            replied = feedOf(me, parentId);
            if (replied == null) {
                return fail("原作品不存在");
            }
            if (me.shells < cost) {
                return fail("贝壳不足，请先充值");
            }
        }
        List<String> to = new ArrayList<>();
        if (p.get("receives").equals("-1")) {
            for (User o : s.users.values()) {
                if (o.following.contains(me.uid)) {
                    to.add(o.uid);
                }
            }
        } else {
            for (String uid : p.get("receives").split(",")) {
                if (s.users.containsKey(uid.trim()) && !uid.trim().equals(me.uid)) {
                    to.add(uid.trim());
                }
            }
        }
        String name = file.fileName.toLowerCase();
        int type = name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov") ? 1 : 0;
        Work w = s.newWork(me.uid, type, price, s.storeFile(file.fileName, file.bytes), p.getOrDefault("title", ""),
                parentId, replied == null ? 0 : cost, num(p.get("yLocation"), 50));
        if (replied != null) { // the reply cost goes from the replier to the author replied to
            me.shells -= cost;
            s.users.get(s.works.get(parentId).author).pearls += cost;
            replied.isReply = 1;
        }
        for (String uid : to) {
            if (!s.users.get(uid).blacked.contains(me.uid)) {
                s.deliver(w, uid);
            }
        }
        return ok(map("beike", me.shells, "zhenzhu", me.pearls));
    }

    private Map<String, Object> inbox(User me, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        int unread = 0;
        for (Feed f : s.feeds) {
            if (!f.to.equals(me.uid)) {
                continue;
            }
            Work w = s.works.get(f.workId);
            User a = s.users.get(w.author);
            unread += f.status == 0 ? 1 : 0;
            if (!"1".equals(p.get("is_reply")) || !w.parentId.equals("0")) { // is_reply 1: replies only
                list.add(0, map("id", f.id, "workId", w.id, "parentId", w.parentId, "title", w.title, "url", w.url,
                        "type", w.type, "status", f.status, "price", w.price, "reply_price", f.replyPrice,
                        "reply_cost", w.replyCost, "is_reply", f.isReply, "yLocation", w.yLocation,
                        "master", map("uid", a.uid, "avatar", a.avatar, "nick_name", a.nickname)));
            }
        }
        return ok(page(list, p.get("cursor"), p.get("count"), unread));
    }

    private Map<String, Object> view(User me, String workId, String authorId) {
        Feed f = feedOf(me, String.valueOf(workId));
        Work w = f == null ? null : s.works.get(workId);
        if (w == null || !w.author.equals(authorId)) {
            return fail("作品不存在");
        }
        if (f.status == 0) {
            if (w.parentId.equals("0") && w.price > 0) { // a reply was paid by its sender at /uploadWorks
                if (me.shells < w.price) {
                    return fail("贝壳不足，请先充值");
                }
                me.shells -= w.price;
                s.users.get(w.author).pearls += w.price;
            }
            f.status = 2; // 0 locked, 2 seen: the inbox highlights every row that is not 2
        }
        return ok(map("beike", me.shells, "zhenzhu", me.pearls));
    }

    private Map<String, Object> newOrder(User me, Map<String, String> p) {
        int payType = num(p.get("payType"), -1);
        if (payType != 0 && payType != 1) {
            return fail("不支持的支付方式");
        }
        Order o = new Order();
        int[] pack = find(PACKAGES, num(p.get(""), -1));
        if (pack != null) {
            o.money = pack[1];
            o.shells = pack[2] + pack[3];
        } else {
            try {
                o.money = Float.parseFloat(String.valueOf(p.get("money")));
            } catch (NumberFormatException e) {
                o.money = 0;
            }
            o.shells = (int) (o.money * SHELLS_PER_YUAN);
        }
        if (o.money <= 0 || o.shells <= 0) {
            return fail("请输入支付金额");
        }
        o.id = "o" + s.nextId++;
        o.uid = me.uid;
        o.payType = payType;
        s.orders.put(o.id, o);
        String nonce = MeetServer.randomHex(8);
        return ok(map("orderId", o.id, "payInfo", "out_trade_no=" + o.id + "&total_fee=" + o.money + "&subject=贝壳" + o.shells,
                "partnerid", "meet", "prepayid", "wx" + o.id, "noncestr", nonce, "timestamp", String.valueOf(o.time / 1000)));
    }

    private Feed feedOf(User me, String workId) {
        for (Feed f : s.feeds) {
            if (f.to.equals(me.uid) && f.workId.equals(workId)) {
                return f;
            }
        }
        return null;
    }

    private User byPhone(String phone) {
        for (User u : s.users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private static int[] find(int[][] table, int id) {
        for (int[] r : table) {
            if (r[0] == id) {
                return r;
            }
        }
        return null;
    }

    /** POListData: cursor = offset of the page (absent or "" = first), next_cursor "" when there is no more. */
    private static Map<String, Object> page(List<Object> all, String cursor, String count, int unread) {
        int from = Math.min(Math.max(num(cursor, 0), 0), all.size());
        int size = num(count, 20) > 0 ? num(count, 20) : 20;
        int to = Math.min(from + size, all.size());
        boolean more = to < all.size();
        return map("list", new ArrayList<>(all.subList(from, to)), "next_cursor", more ? String.valueOf(to) : "",
                "has_more", more, "unreadCount", unread);
    }

    /** POSearch item; follow_state "0" = caller does not follow. */
    private static Map<String, Object> searchItem(User u, User me) {
        return map("uid", u.uid, "nick_name", u.nickname, "avatar", u.avatar, "intro", u.description,
                "follow_state", me.following.contains(u.uid) ? "1" : "0", "gender", u.gender, "fan_level", 0, "is_vip", 0, "is_live", 0);
    }

    /** The bound accounts: the third-party ones, and "phone" when the user has a phone number. */
    private static List<String> binds(User u) {
        List<String> list = new ArrayList<>(u.thirds.keySet());
        if (!empty(u.phone)) {
            list.add("phone");
        }
        return list;
    }

    /** POMember as u's profile seen by viewer; token, phone, balances and binds only for the user's own. */
    private Map<String, Object> member(User u, User viewer) {
        int fans = 0;
        int videos = 0;
        for (User o : s.users.values()) {
            fans += o.following.contains(u.uid) ? 1 : 0;
        }
        for (Work w : s.works.values()) {
            videos += w.author.equals(u.uid) ? 1 : 0;
        }
        Map<String, Object> m = map("beke_userid", u.uid, "beke_nickname", u.nickname, "nickname", u.nickname,
                "profileImg", u.avatar, "avatar", u.avatar, "background", u.background, "popularNo", u.uid,
                "gender", u.gender, "constellation", u.constellation, "description", u.description, "city", u.city,
                "follow", u.following.size(), "fans", fans, "videos", videos, "reply_price", u.replyPrice,
                "isFollowed", viewer.following.contains(u.uid), "isFans", u.following.contains(viewer.uid),
                "isBlack", viewer.blacked.contains(u.uid) ? 1 : 0);
        if (u == viewer) {
            m.putAll(map("beke_token", u.token, "phoneNumber", u.phone, "beikeNum", u.shells, "zhenzhuNum", u.pearls,
                    "thirdBinds", binds(u), "isNew", u.isNew, "notifyConfig", 1,
                    "lastLoginType", u.lastLoginType));
        }
        return m;
    }
}
