package com.dalmelor.xysport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.MD5Utils;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.widget.StepCounterManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;

/**
 * Runs the app's own screens against the stub server, started once in this process on the port
 * of the xysport.server setting, which the build sets for the tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in the process; freshState resets the fields that change per test.
     */
    protected static final StubServer SERVER;

    static {
        try {
            // The port comes from the xysport.server URL; without the property URI.create throws
            // and the class fails to load.
            SERVER = new StubServer(URI.create(System.getProperty("xysport.server")).getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's requests, run on the io scheduler, that have not answered yet. */
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    /**
     * Real threads, so requests reach the stub server while the main looper stays paused.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    /**
     * Counts up over the whole run, so numbers stay unique between tests.
     */
    private static int users;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** A mobile number no test has used yet. */
    protected static String newMobile() {
        // %04d pads to four digits: user 7 gives "13800000007", 11 digits that pass isMobile.
        return String.format("1380000%04d", ++users);
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        // SPUtils keeps the preference file of the first test's application for the whole run.
        SPUtils.getInstance().clear();
        // The manager is a process-wide singleton; without this, earlier tests' screens would
        // still be told of steps.
        StepCounterManager.getInstance().deleteObservers();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(command -> {
            // Counted before handing over, so awaitRequests never sees 0 while a task is only
            // queued.
            REQUESTS.incrementAndGet();
            IO.execute(() -> {
                try {
                    command.run();
                } finally {
                    REQUESTS.decrementAndGet();
                }
            });
        }));
        // Resets the hooks a test may have set, so none reaches the next test.
        SERVER.onOrder = orderNo -> {
        };
        SERVER.clock = Clock.systemDefaultZone();
        // Every test starts with no ad slots and adds its own.
        SERVER.config.adSlots = new ArrayList<>();
        // The clock starts again with every test, the last click time does not.
        Field lastClick = ButtonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // With -1000 and a clock at 0 or later, delta is at least 1000, so the first click is
        // never a double.
        lastClick.setLong(null, -1000);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            try {
                // Takes each screen down in order, so its onDestroy runs.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    protected <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup runs create, start, postCreate, resume and visible.
        A activity = controller.setup().get();
        // Lets the requests started in onCreate answer before the test looks.
        settle();
        return activity;
    }

    /** Destroys a launched screen, as Android does when the user leaves it for good. */
    protected void destroy(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                // The controller stays in the list; closeScreens tries it again and ignores the
                // error.
                controller.pause().stop().destroy();
            }
        }
    }

    protected <A extends Activity> A launch(Class<A> type) {
        return launch(type, new Intent());
    }

    /**
     * Launches the screen the activity started last, with the intent it started it with.
     */
    protected <A extends Activity> A follow(Activity from, Class<A> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen is followed
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        return launch(type, next);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lets the requests in flight answer and their callbacks run on the main thread.
     */
    protected static void settle() {
        // 30 rounds of 20 ms of looper time, 600 ms in all, let delayed posts and chained requests
        // run.
        for (int i = 0; i < 30; i++) {
            awaitRequests();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A real sleep gives the io threads time to post their results.
            sleep(10);
        }
        awaitRequests();
        // A last idle runs what the final requests posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitRequests() {
        // At most 1000 × 5 ms, about 5 s; after that it goes on without failing.
        for (int i = 0; i < 1000 && REQUESTS.get() > 0; i++) {
            sleep(5);
        }
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        // Up to 500 rounds of 10 ms, about 5 s of both real and looper time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Logs in over the API as a user of the stub server would, and stores the token as the app
     * does; returns the token.
     */
    protected static String login(String mobile) throws IOException {
        // Asks for a code, so the stub server has one for lastCode.
        call(new Request.Builder().url(url("user/sendSmsCode?mobile=" + mobile)));
        // Mobile and code go out base64-encoded twice; the values are pasted unescaped into the
        // JSON.
        String body = "{\"mobile\":\"" + twice(mobile) + "\",\"smsCode\":\"" + twice(SERVER.lastCode(mobile)) + "\"}";
        String token = JsonParser.parseString(call(new Request.Builder().url(url("user/mobileSmsCodeLogin"))
                .post(RequestBody.create(MediaType.parse("application/json"), body))))
                .getAsJsonObject().getAsJsonObject("result").get("token").getAsString();
        // Stored where the app reads its token, so screens launched afterwards run as this user.
        XUtils.setSP("token", token);
        return token;
    }

    protected static String call(Request.Builder request) throws IOException {
        // Uses whatever token was stored last.
        String token = XUtils.getToken();
        // try-with-resources closes the response and frees its connection.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.header("Authorization", token).build()).execute()) {
            // The body comes back whatever the HTTP status.
            return response.body().string();
        }
    }

    /** The result of an API call made with the stored token. */
    protected static JsonObject api(String path) throws IOException {
        return JsonParser.parseString(call(new Request.Builder().url(url(path)))).getAsJsonObject();
    }

    /** A field of the profile that user/userInfo gives the stored token's user. */
    protected static String profile(String field) throws IOException {
        return api("user/userInfo").getAsJsonObject("result").get(field).getAsString();
    }

    protected static JsonObject api(String path, String json) throws IOException {
        return JsonParser.parseString(call(new Request.Builder().url(url(path))
                .post(RequestBody.create(MediaType.parse("application/json"), json)))).getAsJsonObject();
    }

    /** An Android ad slot of the ad list, with one inner ad of the given network. */
    protected static Map<?, ?> slot(String positionNo, String medium, String adNo) {
        // Values are pasted into the JSON unescaped, so they must not contain quotes.
        return new Gson().fromJson("{\"client\":\"2\",\"positionNo\":\"" + positionNo
                + "\",\"positionName\":\"slot\",\"status\":\"1\",\"bidStatus\":\"0\",\"isRePlay\":\"0\",\"adV3Dto\":[{\"sdkId\":\"945000\",\"medium\":\""
                + medium + "\",\"adNo\":\"" + adNo + "\"}]}", Map.class);
    }

    protected static String url(String path) {
        // Always the stub server on localhost.
        return "http://localhost:" + SERVER.port() + "/" + path;
    }

    private static String twice(String text) {
        // The double encoding the login request needs.
        return MD5Utils.StringToBase64(MD5Utils.StringToBase64(text));
    }
}
