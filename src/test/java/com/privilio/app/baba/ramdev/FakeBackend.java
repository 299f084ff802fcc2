/*
 * Each test gets a fresh server on a free local port, and the proxy properties point at it. Tests
 * register replies before starting a screen and read the recorded requests afterwards. The server
 * thread writes while the test thread reads, which is why the shared collections are concurrent
 * types.
 */
package com.privilio.app.baba.ramdev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fake backend on a local HTTP server, reached through the JVM's proxy
 * setting as the app reaches its real one. It answers by the last part of the path and records
 * each request as "name?query body". Also drives the main looper, where Volley and Glide reply.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FakeBackend {
    /**
     * Item images point under this host. Through the proxy they reach the fake server too, which
     * answers 404 for any image name with no registered reply.
     */
    static final String IMG = "http://www.app-backend.example/baba_ramdev/images/";
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the last path part. Registering the same name again replaces both body and status,
     * as the refusal test does with 400 and then 500.
     */
    private final Map<String, byte[]> replies = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void startBackend() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    /** Glide is a singleton: a load a test left unfinished would hold later loads of that url. */
    @After
    public void stopBackend() throws Exception {
        server.stop(0);
        // tearDown is not public, so it is reached by reflection and invoked with a null target
        // because it is static.
        java.lang.reflect.Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    protected void reply(String name, int status, String body) {
        reply(name, status, body.getBytes(StandardCharsets.UTF_8));
    }

    protected void reply(String name, int status, byte[] body) {
        replies.put(name, body);
        statuses.put(name, status);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        // Keeps what follows the last slash, so /a/b/like_festival.php becomes like_festival.php.
        String name = exchange.getRequestURI().getPath().replaceAll(".*/", "");
        String query = exchange.getRequestURI().getQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A GET with query id=2 records "like_festival.php?id=2"; a POST records the name, a
        // space, then its body.
        requests.add(name + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body));
        byte[] out = replies.getOrDefault(name, new byte[0]);
        // Unregistered names get 404 with no body. A length of -1 tells HttpServer there is no
        // body, where 0 would mean chunked.
        exchange.sendResponseHeaders(statuses.getOrDefault(name, 404), out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The list reply of daily_darshan.php, fetch_festival.php and fetch_other_info.php. */
    static String items(String... titles) {
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (int i = 0; i < titles.length; i++) {
            // Item i gets id i+1, image p(i+1).png and likes 5*(i+1), so the second title has id
            // 2, p2.png and 10 likes.
            json.append(i == 0 ? "" : ",").append(String.format("{\"id\":%d,\"title\":\"%s\","
                    + "\"date\":\"2026-12-1%d\",\"image\":\"%sp%d.png\",\"likes\":\"%d\","
                    + "\"description\":\"About %s\"}", i + 1, titles[i], i, IMG, i + 1, 5 * (i + 1), titles[i]));
        }
        return json.append("]}").toString();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen to resumed and visible, so its first requests are already sent
        // when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock 20 ms and sleeps 20 ms so Volley's and the server's
        // threads can run; 500 rounds bound the wait.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever is due either way. A timeout raises no failure, so callers
        // assert afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(Activity activity, int list, int position) throws InterruptedException {
        ListView listView = activity.findViewById(list);
        waitFor(() -> listView.getChildCount() > position);
        return listView.getChildAt(position);
    }

    static Intent next(Activity activity) {
        // Takes the next started intent off the activity's queue; returns null when none was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }
}
