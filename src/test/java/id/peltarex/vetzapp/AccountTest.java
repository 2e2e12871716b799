/*
 * Robolectric tests that drive the login, register and main screens by typing into fields and
 * clicking buttons, then check toasts, started activities and the login state held by UserUtil.
 * Other tests call the Firebase messaging and token services directly and inspect the
 * notifications posted and the Firestore document written. Every test first runs TestApi.start.
 * Work that runs asynchronously is waited for with TestApi.await on a condition, while checks that
 * must hold before any request, such as empty-field validation, are asserted at once.
 */
package id.peltarex.vetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.peltarex.vetzapp.activity.LoginActivity;
import id.peltarex.vetzapp.activity.MainActivity;
import id.peltarex.vetzapp.activity.MessageActivity;
import id.peltarex.vetzapp.activity.RegisterActivity;
import id.peltarex.vetzapp.fragment.AkunFragment;
import id.peltarex.vetzapp.fragment.HomeFragment;
import id.peltarex.vetzapp.service.FireBaseInstanceIDService;
import id.peltarex.vetzapp.service.FireBaseMessagingService;
import id.peltarex.vetzapp.util.UserUtil;

/** Login, register, the Akun tab and push (jobs 3, 4, 16, 17). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context used both for UserUtil and for looking up the NotificationManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApi.start();
    }

    /**
     * Works for EditText fields too, because EditText extends TextView.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so consecutive calls see
     * consecutive starts; when nothing was started, the getComponent call throws.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The R.id.phone field takes the username here. The method returns right after the click, so
     * callers wait for the outcome themselves.
     */
    private LoginActivity login(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, username);
        type(login, R.id.password, password);
        login.findViewById(R.id.btn_masuk).performClick();
        return login;
    }

    @Test
    public void registerThenLoginWithTheNewAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // The username and phone come from nanoTime so each run registers an account the server
        // hasn't seen before. The phone is "08" plus the last nine digits, so nanoTime
        // 123456789012345 gives "08789012345".
        String user = "akun" + System.nanoTime(), phone = "08" + System.nanoTime() % 1_000_000_000L;
        type(register, R.id.username, user);
        type(register, R.id.password, "kunci123");
        type(register, R.id.email, user + "@vetzapp.id");
        type(register, R.id.phone, phone);
        register.findViewById(R.id.btn_register).performClick();
        // A successful registration finishes the register screen, and the toast is asserted only
        // after that.
        TestApi.await(register::isFinishing);
        assertEquals("Registrasi berhasil, silakan login", ShadowToast.getTextOfLatestToast());

        // The same username again: the server's refusal is shown and the screen stays.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.username, user);
        type(again, R.id.password, "lain12345");
        type(again, R.id.email, "lain@vetzapp.id");
        type(again, R.id.phone, "0800");
        again.findViewById(R.id.btn_register).performClick();
        // The register button is enabled again once the refused request has come back, so that is
        // the signal for the toast check.
        TestApi.await(() -> again.findViewById(R.id.btn_register).isEnabled());
        assertEquals("username sudah terdaftar", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        // Reuses the first login screen, which is still open behind the register flow.
        type(login, R.id.phone, user);
        type(login, R.id.password, "kunci123");
        login.findViewById(R.id.btn_masuk).performClick();
        TestApi.await(login::isFinishing);
        // The RegisterActivity intent was already taken from the queue above, so the next started
        // activity is the one the login opened.
        assertEquals(MainActivity.class.getName(), started(login));
        UserUtil u = UserUtil.getInstance(app);
        assertTrue(u.isLoggedIn());
        assertEquals(user, u.username());
        assertEquals(phone, u.phone());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = login(TestApi.USER, "salah");
        // Waits for any toast, since the refusal arrives asynchronously.
        TestApi.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("username / password invalid!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserUtil.getInstance(app).isLoggedIn());
    }

    @Test
    public void emptyFieldsSendNoRequest() {
        // The password is empty, so the toast is asserted with no await, because the check happens
        // before any request.
        LoginActivity login = login(TestApi.USER, "");
        assertEquals("username dan password tidak boleh kosong.", ShadowToast.getTextOfLatestToast());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Email is left empty, which alone triggers the validation toast.
        type(register, R.id.username, "kosong");
        type(register, R.id.password, "kunci123");
        type(register, R.id.phone, "0811");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("semua data harus diisi.", ShadowToast.getTextOfLatestToast());
        // A hidden loading bar and an enabled button show that no request was started.
        assertEquals(View.GONE, register.findViewById(R.id.loading).getVisibility());
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
        assertFalse(login.isFinishing() || register.isFinishing());
    }

    @Test
    public void logoutFromAkunClearsLoginAndGatesTabsAgain() {
        // Logged in through TestApi before MainActivity is built, so the Akun tab opens the
        // fragment rather than the login screen.
        TestApi.login(TestApi.USER, TestApi.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_akun);
        TestApi.await(() -> true);
        Fragment akun = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(akun instanceof AkunFragment);
        assertEquals(TestApi.USER, ((TextView) akun.getView().findViewById(R.id.username)).getText().toString());
        // This phone number is the one that TestApi.USER is expected to carry.
        assertEquals("081234567890", ((TextView) akun.getView().findViewById(R.id.phone)).getText().toString());

        akun.getView().findViewById(R.id.btn_logout).performClick();
        TestApi.await(() -> true);
        assertFalse(UserUtil.getInstance(app).isLoggedIn());
        // Logging out switches the frame back to HomeFragment and the navigation selection back to
        // home.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        nav.setSelectedItemId(R.id.navigation_akun);
        // After logout, choosing the Akun tab starts LoginActivity instead of showing the
        // fragment.
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void receivedMessagePostsNotificationOpeningMessages() {
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
        // The message carries a title, a body and a data map whose "to" entry names the user.
        service.onMessageReceived(new RemoteMessage("drh. Budi", "Halo, ada yang bisa dibantu?",
                Collections.singletonMap("to", TestApi.USER)));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // The notification just posted is the last one in the manager's list.
        Notification n = all.get(all.size() - 1);
        assertEquals("drh. Budi", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Halo, ada yang bisa dibantu?", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(FireBaseMessagingService.NOTIFICATION_CHANNEL_ID, n.getChannelId());
        // The channel must be registered for this notification's id, not just named on it.
        assertTrue(nm.getNotificationChannel(n.getChannelId()) != null);
        // The content intent is read back from its saved intent to check which screen a tap opens.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), opens.getComponent().getClassName());

        // a message with only data shows the title and body that it carries there
        Map<String, String> data = new HashMap<>();
        data.put("title", "drh. Sinta");
        data.put("body", "Jadwal kontrol besok.");
        // With null title and body, the text must come from the data map; anyMatch is used because
        // earlier notifications are still in the list.
        service.onMessageReceived(new RemoteMessage(null, null, data));
        assertTrue(shadowOf(nm).getAllNotifications().stream()
                .anyMatch(x -> "Jadwal kontrol besok.".equals(x.extras.getString(Notification.EXTRA_TEXT))));
    }

    @Test
    public void tokenRefreshWhileLoggedInStoresTokenDocument() {
        // Logged in as sari, so the token document is keyed by that username.
        TestApi.login("sari", "sari12345");
        // Lower bound for updatedAt, which must be at least this timestamp.
        long before = System.currentTimeMillis();
        Robolectric.buildService(FireBaseInstanceIDService.class).create().get().onTokenRefresh();
        DocumentSnapshot doc = FirebaseFirestore.getInstance().collection("notifications").document("sari").get().getResult();
        // The stored token must equal the token FirebaseInstanceId currently reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), doc.getString("token"));
        assertEquals("CLIENT", doc.getString("type"));
        assertTrue((Long) doc.get("updatedAt") >= before);
    }
}
