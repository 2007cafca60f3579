/*
 * Before each test, starts an HTTP server on a free local port and points AdConfig.configServer at
 * it. It resets the static AdConfig and DsAdManager fields that earlier tests may have changed and
 * builds an Activity with a manager whose containers the tests inspect. The helpers advance the
 * Robolectric main looper, either by time or until background work yields a value.
 */
package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

/**
 * A game's Activity with DsAdManager and its two containers, and an HTTP server on 127.0.0.1 that
 * answers from stubs/server, the config server's stand-in, or with the settings a test gives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    Activity activity;
    DsAdManager manager;
    FrameLayout banner;
    RelativeLayout plaque;
    HttpServer server;
    /**
     * When set, it replaces the body of the config request. When null, the file under stubs/server
     * is served.
     */
    String settings;
    /**
     * Every request's path and query, in arrival order. Copy-on-write, because the server thread
     * adds while the test thread reads.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUpGame() throws IOException {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            String path = exchange.getRequestURI().getPath();
            try {
                // Only the config path can be overridden. Any other path maps into stubs/server,
                // so /banner.png is read from stubs/server/banner.png, and a missing file gets a
                // 404 with no body.
                byte[] body = path.equals("/game/api/getadinfo") && settings != null
                        ? settings.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(Paths.get("stubs/server", path));
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (NoSuchFileException e) {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // Static fields survive between tests in one process, so each is reset here.
        AdConfig.configServer = url("");
        AdConfig.uiCfgVersion = "";
        AdConfig.splashActive = true;
        AdConfig.bannerIdx = 0;
        AdConfig.bannerBitmap = null;
        AdConfig.staticPlaqueSelfProbability = 0;
        // Keeps onResume from starting the splash activity in tests that call it.
        DsAdManager.splashEnabled = false;

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = gameManager(activity);
        manager.setCsjConfig("", "", "", "", "", "", "");
        manager.setYlhConfig("", "", "", "", "", "");
    }

    DsAdManager gameManager(Activity activity) {
        DsAdManager manager = new DsAdManager(activity);
        // Also kept in banner and plaque, so assertions see the containers of the manager built
        // most recently.
        manager.bannerContainer = banner = new FrameLayout(activity);
        manager.plaqueContainer = plaque = new RelativeLayout(activity);
        return manager;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until what a background thread does gives a value, or fails after ten seconds. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 500 rounds with a 20 ms sleep come to about ten seconds. A Boolean false counts as no
        // value, so await(() -> manager.plaqueReady) waits until it turns true.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    Intent startedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
