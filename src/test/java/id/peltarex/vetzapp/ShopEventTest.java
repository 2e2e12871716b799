/*
 * Robolectric tests for the screens that MainActivity's home cards open: shop, pharmacy, events
 * and education. fromHome builds MainActivity, taps a card and passes the result to started, which
 * checks the class of the next recorded Intent and builds that screen from it, so the new activity
 * receives the same extras. The tests then compare list rows and detail fields with fixed names,
 * prices and formatted dates. TestApi.start runs before each test, and the education test logs in
 * partway through.
 */
package id.peltarex.vetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import id.peltarex.vetzapp.activity.ApotekActivity;
import id.peltarex.vetzapp.activity.ApotekDetailActivity;
import id.peltarex.vetzapp.activity.EdukasiActivity;
import id.peltarex.vetzapp.activity.EventActivity;
import id.peltarex.vetzapp.activity.LoginActivity;
import id.peltarex.vetzapp.activity.MainActivity;
import id.peltarex.vetzapp.activity.ProductDetailActivity;
import id.peltarex.vetzapp.activity.ShopOnlyActivity;
import id.peltarex.vetzapp.fragment.ShopFragment;
import id.peltarex.vetzapp.fragment.ShopProductFragment;

/** Shop, product detail, events, education and pharmacy (jobs 11-15). */
@RunWith(RobolectricTestRunner.class)
public class ShopEventTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** Checks that a started the screen type and starts it. */
    private static <T extends Activity> T started(Activity a, Class<T> type) {
        // getNextStartedActivity consumes the start, so a second call for the same tap gets
        // nothing.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a card of MainActivity's home and starts the screen it opens. */
    private static <T extends Activity> T fromHome(int card, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(card).performClick();
        return started(main, type);
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so callers
        // run TestApi.layout before reading a row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(ShopOnlyActivity shop, Class<? extends Fragment> tab) {
        // The first fragment of the given class wins; with none the test fails, naming the class.
        for (Fragment f : shop.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.list);
        throw new AssertionError(tab + " missing");
    }

    @Test
    public void shopTabsFillAndAProductTapOpensItsDetail() {
        ShopOnlyActivity shop = fromHome(R.id.shop, ShopOnlyActivity.class);
        TabLayout tabs = shop.findViewById(R.id.tabs);
        assertEquals(Constants.Title.produk, tabs.getTabAt(0).getText());
        assertEquals(Constants.Title.toko, tabs.getTabAt(1).getText());
        RecyclerView products = list(shop, ShopProductFragment.class), shops = list(shop, ShopFragment.class);
        // 10 products and 2 shops must load before any row is read.
        TestApi.await(() -> products.getAdapter().getItemCount() == 10 && shops.getAdapter().getItemCount() == 2);
        TestApi.layout(shop, 1600);
        assertEquals("Guguk Mart", text(shops, 0, R.id.name));

        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProductDetailActivity detail = started(shop, ProductDetailActivity.class);
        assertEquals("Mangkuk Makan Stainless", text(detail, R.id.name));
        // Accepts the rupiah price written as "Rp30.000", "Rp 30.000" or "Rp 30.000,00".
        assertTrue(text(detail, R.id.price), text(detail, R.id.price).matches("Rp\\s?30\\.000(,00)?"));
        assertEquals("Produk asli, bergaransi.", text(detail, R.id.deskripsi));
        assertTrue(detail.getIntent().getStringExtra("image_1").endsWith("img/produk.png"));
    }

    @Test
    public void pharmacyLoadsItsSecondPageOnceOnScrollAndShowsARupiahPrice() {
        ApotekActivity apotek = fromHome(R.id.apotek, ApotekActivity.class);
        RecyclerView list = apotek.findViewById(R.id.list);
        TestApi.await(() -> list.getAdapter().getItemCount() == 10);
        TestApi.layout(apotek, 500);
        // After the first 10 rows, scrolling to the bottom asks for page 2, and the back-and-forth
        // scroll below must not ask again.
        list.scrollBy(0, 5000);
        // scrolling on while page 2 is on its way asks for it no second time
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        View loading = apotek.findViewById(R.id.loading);
        TestApi.await(() -> loading.getVisibility() == View.GONE);
        TestApi.await(() -> true);
        // 10 + 2 gives 12; a second request for page 2 would give 14.
        assertEquals(12, list.getAdapter().getItemCount());

        // The last page is already loaded, so this scroll to the bottom must not show the spinner.
        TestApi.layout(apotek, 500);
        list.scrollBy(0, 5000);
        assertEquals(View.GONE, loading.getVisibility()); // the last page asks for nothing
        // Position 11 is the last of the 12 rows.
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        ApotekDetailActivity detail = started(apotek, ApotekDetailActivity.class);
        assertEquals("Drontal Cat", text(detail, R.id.name));
        assertTrue(text(detail, R.id.price), text(detail, R.id.price).matches("Rp\\s?25\\.000(,00)?"));
    }

    @Test
    public void eventsListWithTheirDatesFormatted() {
        EventActivity events = fromHome(R.id.event, EventActivity.class);
        RecyclerView list = events.findViewById(R.id.list);
        TestApi.await(() -> list.getAdapter().getItemCount() == 2);
        TestApi.layout(events, 1600);
        assertEquals("Vaksinasi Rabies Gratis", text(list, 0, R.id.title));
        // Dates are shown as weekday, two-digit day, month name and year, so the seventh shows as
        // "07".
        assertEquals("Sabtu, 20 April 2019", text(list, 0, R.id.start));
        assertEquals("Minggu, 07 April 2019", text(list, 1, R.id.end));
    }

    @Test
    public void edukasiNeedsALoginThenListsClassesAndSeminars() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.edukasi).performClick();
        // Without a login the education card opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApi.login(TestApi.USER, TestApi.PASSWORD);
        // The same MainActivity, tapped again after the login, opens EdukasiActivity, so login
        // state is read at the moment of the tap.
        main.findViewById(R.id.edukasi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EdukasiActivity.class.getName(), intent.getComponent().getClassName());
        // only created, so the looper runs nothing until it runs one answer at a time:
        // the spinner stays until both lists are filled
        ActivityController<EdukasiActivity> controller = Robolectric.buildActivity(EdukasiActivity.class, intent).create();
        EdukasiActivity edukasi = controller.get();
        RecyclerView kelas = edukasi.findViewById(R.id.list_kelas), seminar = edukasi.findViewById(R.id.list_seminar);
        ProgressBar loading = edukasi.findViewById(R.id.loading);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The 10-second deadline fails the test if the lists never fill, and each runOneTask runs
        // a single queued task, so the spinner is checked between answers.
        long end = System.currentTimeMillis() + 10_000;
        while (kelas.getAdapter().getItemCount() == 0 || seminar.getAdapter().getItemCount() == 0) {
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertTrue(System.currentTimeMillis() < end);
            looper.runOneTask();
        }
        assertEquals(View.GONE, loading.getVisibility());
        // The spinner is hidden only once 2 classes and 1 seminar are listed.
        assertEquals(2, kelas.getAdapter().getItemCount());
        assertEquals(1, seminar.getAdapter().getItemCount());
        // The rest of the lifecycle runs only now, after which layout makes the rows readable.
        controller.start().resume().visible();
        TestApi.layout(edukasi, 1600);
        assertEquals("Kelas P3K Hewan", text(kelas, 0, R.id.title));
        assertEquals("Seminar Nutrisi Anjing", text(seminar, 0, R.id.title));
        assertEquals("Sabtu, 01 Juni 2019", text(seminar, 0, R.id.start));
    }
}
