package id.peltarex.vetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import id.peltarex.vetzapp.api.ApiServer;
import id.peltarex.vetzapp.util.UserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/** Shared test support: the API stand-in, waiting for async answers, logging in. */
public class TestApi {
    /** The seeded test user of stubs/api/data.json. */
    public static final String USER = "tester", PASSWORD = "rahasia123";

    /** Starts the API stand-in (see serve), logs out and forgets FileProvider's roots of an earlier test's files. */
    public static void start() {
        serve();
        UserUtil.getInstance(RuntimeEnvironment.getApplication()).reset();
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the API stand-in once per JVM on a free port and points Constants.ROOT_URL (and ROOT_NOTIFICATION) at it
     * through the system properties, which also guard against Robolectric's sandbox class loaders each loading this
     * class again.
     */
    static void serve() {
        synchronized (System.class) {
            if (System.getProperty("vetzapp.api") == null) {
                ApiServer api = ApiServer.start(0);
                System.setProperty("vetzapp.push", api.pushUrl());
                System.setProperty("vetzapp.api", api.baseUrl());
            }
        }
    }

    /**
     * Robolectric runs this (META-INF/services) before it creates the Application, whose attachBaseContext loads
     * Constants: so ROOT_URL is set even before a test's @Before.
     */
    public static class Plugin implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            serve();
        }
    }

    /**
     * The camera's part for the activity's last started intent: writes a small photo where it was asked for and
     * answers RESULT_OK. Returns the photo.
     */
    public static File takePhoto(Activity a) throws IOException {
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://id.peltarex.vetzapp.provider/pictures/", uri.toString().replace(uri.getLastPathSegment(), ""));
        File photo = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        return photo;
    }

    /** Lays the window out, as a frame would (the paused looper draws none). */
    public static void layout(Activity a, int height) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through auth/login and stores the token, username and phone as LoginActivity does. */
    public static void login(String username, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("vetzapp.api") + "auth/login").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue("login failed: " + json, json.get("success").getAsBoolean());
            JsonObject data = json.getAsJsonObject("data");
            UserUtil.getInstance(RuntimeEnvironment.getApplication()).login(data.getAsJsonObject("jwt").get("jwt").getAsString(),
                    username, data.get("no_hp").getAsString());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
