/*
 * Robolectric tests that drive MainActivity, its home fragment and the article list and detail
 * screens against the data set up by TestApi.start, which runs before each test. Each test builds
 * an activity, waits on adapter counts through TestApi.await, then taps views and reads the Intent
 * the activity's shadow recorded to check which screen a tap opens. Login state, set through
 * TestApi.login or UserUtil, changes what a MainActivity built afterwards does, so some tests log
 * in first and then build a fresh one. The badge tests write Room documents straight into
 * Firestore through room and put, and the app's listener reacts to them.
 */
package id.peltarex.vetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import id.peltarex.vetzapp.activity.ArtikelActivity;
import id.peltarex.vetzapp.activity.DetailArtikelActivity;
import id.peltarex.vetzapp.activity.DokterActivity;
import id.peltarex.vetzapp.activity.LoginActivity;
import id.peltarex.vetzapp.activity.MainActivity;
import id.peltarex.vetzapp.activity.ProductDetailActivity;
import id.peltarex.vetzapp.databinding.CellArtikelBinding;
import id.peltarex.vetzapp.fragment.HomeFragment;
import id.peltarex.vetzapp.fragment.MyPetFragment;
import id.peltarex.vetzapp.model.Artikel;
import id.peltarex.vetzapp.model.chat.Room;
import id.peltarex.vetzapp.util.UserUtil;

/** Start, home screen and articles (jobs 1, 2, 5). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from what TestApi sets up; the counts
        // asserted below (3 articles, 10 products) depend on that data.
        TestApi.start();
    }

    private static MainActivity main() {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // and views exist when the caller looks them up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lays the window out, as a frame would (the paused looper draws none). */
    private static void layout(AppCompatActivity a) {
        // Exact specs of 1080 by 1920 give the lists and the pager a real size, so they bind child
        // views that getChildAt can return; without this they have no children.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String started(AppCompatActivity a) {
        // getNextStartedActivity consumes the oldest unread start, so each call checks one fresh
        // start, and a call with nothing started fails on null.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsHomeAndGatesTabsAndMessagesBehindLogin() {
        MainActivity main = main();
        // Before any login the frame holds the home fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        TestApi.await(() -> true);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.search));
        // With no user logged in, the message item opens LoginActivity.
        shadowOf(main).clickMenuItem(R.id.message);
        assertEquals(LoginActivity.class.getName(), started(main));

        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_pet);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());

        // The login happens before a second MainActivity is built, and that new activity lets the
        // pet tab switch.
        TestApi.login(TestApi.USER, TestApi.PASSWORD);
        main = main();
        nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_pet);
        // Runs the queued fragment transaction now, so findFragmentById sees MyPetFragment.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MyPetFragment);
        assertEquals(R.id.navigation_pet, nav.getSelectedItemId());
        // the push token of a logged-in user is kept under notifications/{username}
        DocumentSnapshot token = FirebaseFirestore.getInstance().collection("notifications")
                .document(TestApi.USER).get().getResult();
        // getResult throws unless the read task has already completed, so this check relies on the
        // document being readable by this point.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token.getString("token"));
    }

    @Test
    public void homeListsFillFromApiAndLeadToTheirScreens() {
        MainActivity main = main();
        RecyclerView artikels = main.findViewById(R.id.list_artikel);
        RecyclerView products = main.findViewById(R.id.list_product);
        RecyclerView pets = main.findViewById(R.id.list_pet);
        ViewPager pager = main.findViewById(R.id.pager);
        // All four adapters must hold items before any count or child is read.
        TestApi.await(() -> artikels.getAdapter().getItemCount() > 0 && products.getAdapter().getItemCount() > 0
                && pets.getAdapter().getItemCount() > 0 && pager.getAdapter().getCount() > 0);
        assertEquals(3, artikels.getAdapter().getItemCount());
        assertEquals(10, products.getAdapter().getItemCount()); // page 1 of 11
        // Without this layout the pager and the lists have no child views to tap.
        layout(main);

        // Tapping the first slide's image opens an alert dialog whose title and WebView
        // description come from that slide.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        TextView slideTitle = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title);
        assertTrue(slideTitle.getText().length() > 0);
        // the whole description, its "%" included
        String description = shadowOf((WebView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.description))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(description, description.contains("%") && description.endsWith("</p>"));

        // getBinding returns the CellArtikelBinding already bound to that row's root view, which
        // gives typed access to secondView and title.
        CellArtikelBinding row = DataBindingUtil.getBinding(artikels.getChildAt(0));
        row.secondView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailArtikelActivity.class.getName(), detail.getComponent().getClassName());
        // The ARTIKEL extra is a string holding the article, and only the row's title is checked
        // to be inside it.
        assertTrue(detail.getStringExtra(Constants.ExtraKey.ARTIKEL).contains(row.title.getText()));

        products.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(ProductDetailActivity.class.getName(), started(main));

        // the same fragment with a new view shows each list once
        int petCount = pets.getAdapter().getItemCount(), slides = pager.getAdapter().getCount();
        // Detaching and attaching with commitNow destroys the fragment's view and builds a new one
        // on the same instance, so rows added a second time would show up here, for example 6
        // articles instead of 3.
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.frame);
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();
        // The lists are looked up again because the earlier references belong to the destroyed
        // view.
        RecyclerView artikels2 = main.findViewById(R.id.list_artikel), products2 = main.findViewById(R.id.list_product),
                pets2 = main.findViewById(R.id.list_pet);
        ViewPager pager2 = main.findViewById(R.id.pager);
        TestApi.await(() -> artikels2.getAdapter().getItemCount() > 0 && products2.getAdapter().getItemCount() > 0
                && pets2.getAdapter().getItemCount() > 0 && pager2.getAdapter().getCount() > 0);
        assertEquals(3, artikels2.getAdapter().getItemCount());
        assertEquals(10, products2.getAdapter().getItemCount());
        // Pets and slides have no fixed count here, so they are compared with the counts taken
        // before detaching.
        assertEquals(petCount, pets2.getAdapter().getItemCount());
        assertEquals(slides, pager2.getAdapter().getCount());
    }

    @Test
    public void notifStartOpensDokterOnceAndARecreatedMainKeepsOneHome() {
        // The from_notif extra set to "1" makes the new MainActivity start DokterActivity.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from_notif", "1")).setup();
        assertEquals(DokterActivity.class.getName(), started(c.get()));
        // A pause and resume must not start DokterActivity a second time, so no further start may
        // be queued.
        c.pause().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivity());

        // recreate builds a new activity from saved state, and the fragment manager restores the
        // old home fragment, so a count of 1 shows that no second one is added on top.
        c.recreate();
        c.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void leavingHomeStopsItsSliderTimerAndBadgeListener() {
        // The nanoTime suffix gives a username no earlier room document matches.
        String me = "away" + System.nanoTime();
        // Logs in through UserUtil alone, with the literal "jwt" as token, so only the username
        // matters for the badge.
        UserUtil.getInstance(RuntimeEnvironment.getApplication()).login("jwt", me, "0800");
        MainActivity main = main();
        TextView badge = main.findViewById(R.id.badge);
        TestApi.await(() -> true);
        // Live Timer threads are counted before leaving home, because other timers in the JVM
        // count too and only a drop can be checked.
        long timers = timers();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_akun);
        main.getSupportFragmentManager().executePendingTransactions();
        TestApi.await(() -> timers() < timers);

        // A room with 1 unread for this user, written after home was left, must leave the badge
        // hidden.
        room(me, 1);
        TestApi.await(() -> true);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** Live java.util.Timer threads, such as the home slider's. */
    private static long timers() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this prefix picks
        // them out.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void badgeShowsWhileOneOfTheUsersRoomsIsUnread() {
        String me = "badge" + System.nanoTime();
        UserUtil.getInstance(RuntimeEnvironment.getApplication()).login("jwt", me, "0800");
        TextView badge = main().findViewById(R.id.badge);
        TestApi.await(() -> true);
        assertEquals(View.GONE, badge.getVisibility());

        // Another client's room with 2 unread and this user's own room with 0 unread both leave
        // the badge hidden.
        room("other" + me, 2);
        Room mine = room(me, 0);
        TestApi.await(() -> true);
        assertEquals(View.GONE, badge.getVisibility());

        // The same Room object is written back under the same keyId, so it overwrites the
        // document; 1 unread shows the badge and 0 hides it again.
        mine.dokterUnreadCount = 1;
        put(mine);
        TestApi.await(() -> badge.getVisibility() == View.VISIBLE);

        mine.dokterUnreadCount = 0;
        put(mine);
        TestApi.await(() -> badge.getVisibility() == View.GONE);
    }

    private static Room room(String client, int unread) {
        // The document id is the client plus "-room", so a second call for the same client
        // overwrites the first room instead of adding one.
        Room room = new Room();
        room.keyId = client + "-room";
        room.clientUsername = client;
        room.dokterUsername = "dokter";
        room.dokterUnreadCount = unread;
        room.isActive = true;
        put(room);
        return room;
    }

    private static void put(Room room) {
        // set writes the whole object to rooms/{keyId}, replacing any earlier fields of that
        // document.
        FirebaseFirestore.getInstance().collection("rooms").document(room.keyId).set(room);
    }

    @Test
    public void artikelListHasHeadlineAndOpensTheTappedArticle() {
        // More than 3 rows must arrive, so the headline row and a regular row both exist.
        ArtikelActivity list = Robolectric.buildActivity(ArtikelActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        TestApi.await(() -> rows.getAdapter().getItemCount() > 3);
        layout(list);
        // the dark toolbar of the other screens: a white title
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // Only the toolbar's TextView children, such as its title, are checked; with none the loop
        // asserts nothing.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof TextView)
                assertEquals(Color.WHITE, ((TextView) toolbar.getChildAt(i)).getCurrentTextColor());
        CellArtikelBinding headline = DataBindingUtil.getBinding(rows.getChildAt(0));
        CellArtikelBinding second = DataBindingUtil.getBinding(rows.getChildAt(1));
        // Row 0 shows firstView, the headline layout, and hides secondView, while row 1 shows
        // secondView.
        assertEquals(View.VISIBLE, headline.firstView.getVisibility());
        assertEquals(View.GONE, headline.secondView.getVisibility());
        assertEquals(View.VISIBLE, second.secondView.getVisibility());

        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The detail screen is built from the very Intent the tap recorded, so it gets the same
        // ARTIKEL extra.
        DetailArtikelActivity detail = Robolectric.buildActivity(DetailArtikelActivity.class, intent).setup().get();
        assertEquals(second.title.getText().toString(), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(second.category.getText().toString(), ((TextView) detail.findViewById(R.id.category)).getText().toString());
        assertEquals(second.date.getText().toString(), ((TextView) detail.findViewById(R.id.date)).getText().toString());
        // The extra is read back into an Artikel with Gson, and its non-empty content must be
        // exactly what the WebView loaded.
        String content = new Gson().fromJson(intent.getStringExtra(Constants.ExtraKey.ARTIKEL), Artikel.class).content;
        assertTrue(content.length() > 0);
        assertEquals(content, shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
    }
}
