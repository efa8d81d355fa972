package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import backend.MeetServer;

/** Starts the backend replacement once per JVM on the app's server_url port; get() resets its state. */
public final class TestServer {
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
            final MeetServer started = server;
            System.getProperties().put(STOPPER, (Runnable) () -> {
                started.stop();
                server = null;
            });
        }
        server.reset();
        return server;
    }

    /** Idles the main looper until cond holds (requests answer on background threads), failing after 15 s. */
    public static void await(BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 15 s");
            }
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
