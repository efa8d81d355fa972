package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.MeetServer;
import tv.privonex.base.po.POMember;

/** Starts the backend replacement once per JVM on the app's server_url port; get() resets its state. */
public final class TestServer {
    /**
     * System properties are shared by every class loader in the JVM, so a server started in
     * another Robolectric sandbox can still be found and stopped through this key, even though
     * that sandbox has its own static field.
     */
    private static final String STOPPER = "meet.test.server.stop";
    private static MeetServer server;

    private TestServer() {
    }

    public static synchronized MeetServer get() {
        if (server == null) {
            // a server left by another Robolectric sandbox (other class loader) of this JVM holds the port: stop it
            Object stop = System.getProperties().get(STOPPER);
            if (stop instanceof Runnable) {
                ((Runnable) stop).run();
            }
            int port = URI.create(RuntimeEnvironment.getApplication()
                    .getString(tv.privonex.meet.R.string.server_url)).getPort();
            // Five minutes from the first try. Only a BindException is retried; any other start
            // failure is thrown at once.
            long deadline = System.currentTimeMillis() + 5 * 60_000;
            while (server == null) {
                try {
                    server = MeetServer.start(port);
                } catch (RuntimeException e) {
                    // port busy (another developer's test JVM): retry every second for up to 5 minutes
                    if (!(e.getCause() instanceof BindException) || System.currentTimeMillis() > deadline) {
                        throw e;
                    }
                    sleep(1000);
                }
            }
            // The lambda captures this exact instance, so another sandbox running it stops this
            // server and clears this class loader's field.
            final MeetServer started = server;
            System.getProperties().put(STOPPER, (Runnable) () -> {
                started.stop();
                server = null;
            });
        }
        // This runs on every get(), started or reused, so each test begins from an empty backend.
        server.reset();
        return server;
    }

    /** Stops the server (no answer to requests) until the next get(). */
    public static synchronized void stop() {
        ((Runnable) System.getProperties().get(STOPPER)).run();
    }

    /** Idles the main looper until cond holds (requests answer on background threads), failing after 15 s. */
    public static void await(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            // The main looper is idled before each check, so that callbacks posted by background
            // answers have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 15 s");
            }
            // The 20 ms pause gives background request threads time to answer. It does not advance
            // the Robolectric clock.
            sleep(20);
        }
    }

    /** POSTs the form k1, v1, ... to the server as user uid (null = no token) and returns the answer's data. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(String uid, String path, String... kv) {
        try {
            // Requires get() to have run in this class loader, because server is dereferenced
            // here. A null uid sends no token, and the body then starts with "&".
            StringBuilder body = new StringBuilder(uid == null ? "" : "token=" + server.tokenOf(uid));
            // kv is read in pairs. An odd length throws ArrayIndexOutOfBoundsException on the last
            // key.
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication()
                    .getString(tv.privonex.meet.R.string.server_url) + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            String json = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Gson parses an untyped Map, so JSON numbers come back as Double (for example, 0
            // becomes 0.0).
            return (Map<String, Object>) new Gson().fromJson(json, Map.class).get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs uid in on the app side (phone log-in) with the member as the server holds it. */
    public static void logIn(String uid) {
        // The map is serialised and parsed again so that Gson fills POMember's fields from the
        // server's /userInfo data.
        POMember.login(new Gson().fromJson(new Gson().toJson(call(uid, "/userInfo")), POMember.class), POMember.LoginType.phone);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
