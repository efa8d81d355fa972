// Stand-in for the app's API server, which cannot be had: an in-memory HTTP server on 127.0.0.1 with real rules.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Accounts, verification codes, profiles, follows, works sent to receivers, shells and pearls, orders,
 * bills, feedback and share counts, all kept in memory. Wire format: {"state","msg","data"}, state 0 = success.
 * The endpoint rules are in {@link Api}; this class holds the state, the HTTP plumbing and the test API.
 */
public class MeetServer {
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool;
    final String base;
    final Api api = new Api(this);

    // state (guarded by this)
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>(); // purpose + ":" + phone -> code
    final Map<String, Work> works = new LinkedHashMap<>();
    final List<Feed> feeds = new ArrayList<>(); // one work delivered to one receiver, oldest first
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String[]> feedback = new ArrayList<>();
    final Map<String, Integer> shares = new LinkedHashMap<>();
    int nextUid;
    int nextId;
    int versionState;
    String startAd; // start ad image /config offers; "" = none

    static class User {
        String uid, token, phone, email, password, nickname, avatar = "", background = "", lastLoginType = "phone";
        String constellation = "", description = "", city = "";
        int gender, shells, pearls, replyPrice, isNew = 1;
        final Map<String, String> thirds = new LinkedHashMap<>(); // third_type -> third_id
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> blacked = new LinkedHashSet<>();
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>(); // paid out outside the app (WeChat account)
    }

    static class Work {
        String id, author, parentId, title, url;
        int type, price, replyCost, yLocation;
    }

    static class Feed {
        String id, workId, to;
        int status; // 0 locked, 2 seen
        int replyPrice, isReply;
    }

    static class Order {
        String id, uid;
        int payType, shells;
        float money;
        boolean paid;
        long time = System.currentTimeMillis();
    }

    private MeetServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + port;
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "meet-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        reset();
    }

    /** Binds 127.0.0.1:port; a busy port throws UncheckedIOException caused by BindException. */
    public static MeetServer start(int port) {
        try {
            MeetServer server = new MeetServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Clears every account, work, order and record; settings go back to their defaults. */
    public synchronized void reset() {
        users.clear();
        codes.clear();
        works.clear();
        feeds.clear();
        orders.clear();
        files.clear();
        feedback.clear();
        shares.clear();
        nextUid = 10001;
        nextId = 1;
        versionState = 0;
        startAd = "";
    }

    // ---- test API ----

    /** The code the server made for that phone and purpose (reg/forget/bind), or null. */
    public synchronized String verifyCode(String phone, String type) {
        return codes.get(type + ":" + phone);
    }

    public synchronized String addUser(String phone, String password, String nickname) {
        User u = newUser(phone, password);
        u.nickname = nickname;
        return u.uid;
    }

    public synchronized String tokenOf(String uid) {
        return users.get(uid).token;
    }

    public synchronized void setBalance(String uid, int shells, int pearls) {
        users.get(uid).shells = shells;
        users.get(uid).pearls = pearls;
    }

    public synchronized int shells(String uid) {
        return users.get(uid).shells;
    }

    public synchronized int pearls(String uid) {
        return users.get(uid).pearls;
    }

    /** A work (type 0 photo, 1 video) sent by fromUid to toUid's inbox. */
    public synchronized String addWork(String fromUid, String toUid, int type, int price, String fileUrl) {
        Work w = newWork(fromUid, type, price, fileUrl, "", "0", 0, 50);
        deliver(w, toUid);
        return w.id;
    }

    /** What the payment provider would tell the server: the order is paid; its shells are credited once. */
    public synchronized void markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (!o.paid) {
            o.paid = true;
            users.get(o.uid).shells += o.shells;
        }
    }

    /** A withdrawal of money yuan paid out to uid (done outside the app, through the WeChat account). */
    public synchronized void addWithdrawal(String uid, float money) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("date", date(System.currentTimeMillis()));
        w.put("money", money);
        w.put("status", "1");
        users.get(uid).withdrawals.add(w);
    }

    /** Ids of the orders made so far, oldest first. */
    public synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /** Feedback kept by /report: {contact, content}. */
    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    /** /stat/share counts per channel. */
    public synchronized Map<String, Integer> shareCounts() {
        return new LinkedHashMap<>(shares);
    }

    /** Uids uid follows. */
    public synchronized List<String> follows(String uid) {
        return new ArrayList<>(users.get(uid).following);
    }

    /** The start ad image /config offers with show_ad 1 ("" = no ad). */
    public synchronized void setStartAd(String imageUrl) {
        startAd = imageUrl;
    }

    /** version_state /version_control answers: 0 none, 2 forced, other optional. */
    public synchronized void setVersionState(int state) {
        versionState = state;
    }

    // ---- state helpers (callers hold the lock) ----

    User newUser(String phone, String password) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.token = randomHex(16);
        u.phone = phone;
        u.password = password;
        u.nickname = "用户" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    User byToken(String token) {
        for (User u : users.values()) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    Work newWork(String author, int type, int price, String url, String title, String parentId, int replyCost, int y) {
        Work w = new Work();
        w.id = "w" + nextId++;
        w.author = author;
        w.type = type;
        w.price = price;
        w.url = url;
        w.title = title;
        w.parentId = parentId;
        w.replyCost = replyCost;
        w.yLocation = y;
        works.put(w.id, w);
        return w;
    }

    void deliver(Work w, String to) {
        Feed f = new Feed();
        f.id = "f" + nextId++;
        f.workId = w.id;
        f.to = to;
        f.replyPrice = users.get(w.author).replyPrice;
        feeds.add(f);
    }

    /** Stores an uploaded file and returns the URL it is served back at. */
    String storeFile(String fileName, byte[] bytes) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = "u" + nextId++ + (dot >= 0 ? fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "");
        files.put(name, bytes);
        return base + "/files/" + name;
    }

    static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    // ---- HTTP ----

    static class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring(7));
                }
                send(ex, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
            } else if (path.equals("/android/download")) {
                byte[] apk = "PK\u0003\u0004meet.apk".getBytes(StandardCharsets.ISO_8859_1);
                send(ex, 200, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/pages/")) {
                String html = "<html><body><h3>遇见</h3><p>" + path.substring(7) + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> params = new HashMap<>();
                Map<String, Part> parts = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, parts);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                Map<String, Object> resp;
                synchronized (this) {
                    resp = api.dispatch(path, params, parts);
                }
                int status = resp == null ? 404 : 200;
                if (resp == null) {
                    resp = Api.fail(404, "接口不存在");
                }
                send(ex, status, "application/json; charset=utf-8", GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Api.fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** a=1&b=2, keys read as sent (the app sends some under the empty key). */
    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Part> parts) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerAttr(head, "name");
            String fileName = headerAttr(head, "filename");
            if (name != null && fileName != null) {
                parts.put(name, new Part(fileName, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
