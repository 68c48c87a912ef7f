package com.melrozo.muz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melrozo.muz.activity.HomeActivity;
import com.melrozo.muz.bean.UserDataBean;
import com.melrozo.muz.frame.config.NetConfig;
import com.melrozo.muz.frame.utils.ActivityManagerlist;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.view.TitleBarView;
import com.melrozo.muz.music.service.MusicService;
import com.melrozo.muz.music.tool.AppCache;
import com.melrozo.muz.music.tool.MediaPlayUtils;
import com.melrozo.muz.stubserver.StubServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Shared by the job tests: the stand-in server in this process on a free port with
 * NetConfig.BASE_URL pointed at it, the shadowed MediaPlayer told the songs' media (the device's
 * part), a wait for an answer to reach the screen (the main looper is paused), and calls to the
 * server's API as the app makes them (register, signIn as LoginActivity stores the user).
 */
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps these in statics, which outlive one test in Robolectric's class loader.
        ActivityManagerlist.getInstance().finishAll();
        AppCache.setMusicService(null);
        MediaPlayUtils.isCacheSuccess = false;
        server = StubServer.start(0);
        NetConfig.BASE_URL = server.baseUrl();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
        // Ends the player screen's wait for audio data (the device's capture, delivered once), the
        // player's progress loop and Home's wait for the service, which only ends once one is there.
        Visualizer visualizer = ReflectionHelpers.getField(MediaPlayUtils.getInstance(), "visualizer");
        if (visualizer != null) {
            visualizer.setEnabled(true);
            shadowOf(visualizer).triggerDataCapture();
        }
        MediaPlayUtils.getInstance().clear();
        MediaPlayUtils.getInstance().setWhileStatus(1);
        if (AppCache.getMusicService() == null) {
            AppCache.setMusicService(Robolectric.buildService(MusicService.class).get());
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user stored under "user" (as LoginActivity stores it), or null. */
    public static UserDataBean user() {
        return (UserDataBean) SharedPrefrenceUtils.getObject(app(), "user");
    }

    /**
     * A form POST of fields (name, value, ...) to the stand-in, with the stored user's uid and
     * token added as the app adds them; the answer.
     */
    public JsonObject post(String path, String... fields) {
        UserDataBean user = user();
        StringBuilder form = new StringBuilder(user == null ? "" : "uid=" + user.getId() + "&token=" + user.getToken());
        try {
            for (int i = 0; i < fields.length; i += 2) {
                form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers phone with password through the server's API. */
    public void register(String phone, String password) {
        post("api/login/sendCode", "phone", phone, "type", "1");
        JsonObject answer = post("api/login/Userregister", "username", phone, "password", password,
                "code", server.lastCode(phone));
        assertEquals(answer.toString(), 1, answer.get("code").getAsInt());
    }

    /** Registers phone with "abc123", logs it in through the API and stores the user as LoginActivity does. */
    public UserDataBean signIn(String phone) {
        register(phone, "abc123");
        JsonObject login = post("api/login/Userlogin", "username", phone, "password", "abc123");
        assertEquals(login.toString(), 1, login.get("code").getAsInt());
        UserDataBean user = new Gson().fromJson(login.get("data"), UserDataBean.class);
        SharedPrefrenceUtils.putObject(app(), "user", user);
        return user;
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs step with every request the app makes in it answered before step returns (RxJava's io
     * work runs on the calling thread); the answers are handled when the main looper next runs.
     */
    public static <T> T answeredAtOnce(Supplier<T> step) {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            return step.get();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** Waits until the latest toast says text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that the app started last from the given one, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from);
        }
        return (T) start(intent);
    }

    /** Creates and resumes the activity that the intent names, as Android would. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The host's part: Android creates MusicService when the app has started it. Waits up to 10 s
     * for the app to start it.
     */
    public static MusicService createStartedService() {
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent intent = shadowOf(app()).getNextStartedService();
        service = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    private static ServiceController<MusicService> service;

    /** The host's part once the app has stopped MusicService: Android destroys it. */
    public static void destroyStoppedService() {
        assertEquals(MusicService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and resumes the screen, started on its own. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<T> screen) {
        return (T) start(new Intent(app(), screen));
    }

    /** The controller of the screen that from started last, after checking that it is type. */
    public static <T extends Activity> ActivityController<T> controllerOf(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Opens Home (as the launcher does for a stored user), waits for its index answer and lets
     * the host create the service Home then starts.
     */
    public static HomeActivity home() {
        HomeActivity home = open(HomeActivity.class);
        RecyclerView recommended = home.findViewById(R.id.recy_gequ);
        waitFor(() -> recommended.getAdapter() != null);
        assertNotNull(createStartedService());
        return home;
    }

    /** The song shown in row i of a song list. */
    public static String rowTitle(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_music_name)).getText().toString();
    }

    /** A finger drag on the list from fromY to toY, in steps, as the user moves it. */
    public static void drag(RecyclerView list, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title on the screen's title bar. */
    public static String title(Activity activity) {
        return ((TitleBarView) activity.findViewById(R.id.title_bar)).getTvTitle().getText().toString();
    }

    /** The launcher intent of the manifest. */
    public static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }
}
