/*
 * Robolectric tests for adding a pet, the add form's checks, a pet's history tabs, the pet tab in
 * MainActivity and paging in MyPetsActivity. setUp runs TestApi.start and logs in as TestApi.USER
 * before each test, so every screen runs as a logged-in user. Some tests also call the API
 * directly over HttpURLConnection through post and get, building the URL from the vetzapp.api
 * system property and sending the JWT that UserUtil holds, either to seed pets or to read back
 * what the app saved. texts flattens a view tree into text for contains checks, and pickDate
 * confirms the latest DatePickerDialog.
 */
package id.peltarex.vetzapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import id.peltarex.vetzapp.activity.AddMyPetActivity;
import id.peltarex.vetzapp.activity.MainActivity;
import id.peltarex.vetzapp.activity.MyPetsActivity;
import id.peltarex.vetzapp.activity.PetHistoryActivity;
import id.peltarex.vetzapp.activity.TakePhotoActivity;
import id.peltarex.vetzapp.util.UserUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PetTest {

    @Before
    public void setUp() {
        TestApi.start();
        // This login supplies the JWT that post and get send, until a test logs in as someone
        // else.
        TestApi.login(TestApi.USER, TestApi.PASSWORD);
    }

    @Test
    public void addedPetWithPhotoAppearsInMyPets() throws Exception {
        // A unique name lets the list check and the server lookup below find only this pet, even
        // if earlier runs left pets behind.
        String name = "Oyen" + System.nanoTime();
        AddMyPetActivity add = Robolectric.buildActivity(AddMyPetActivity.class).setup().get();
        add.findViewById(R.id.category).performClick();
        RecyclerView categories = ShadowDialog.getLatestDialog().findViewById(R.id.c_list);
        // The category rows load after the dialog opens, so row 1, which sets "Anjing", can only
        // be tapped once children exist.
        TestApi.await(() -> categories.getChildCount() > 0);
        categories.getChildAt(1).performClick();
        assertEquals("Anjing", text(add, R.id.category));
        ((EditText) add.findViewById(R.id.petname)).setText(name);
        add.findViewById(R.id.dob).performClick();
        // A past date such as 3 March 2018 is accepted and fills the date field.
        pickDate(2018, Calendar.MARCH, 3);
        add.findViewById(R.id.gender).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Betina", text(add, R.id.gender));
        ((EditText) add.findViewById(R.id.berat)).setText("7");
        ((EditText) add.findViewById(R.id.breed)).setText("Kampung");
        add.findViewById(R.id.simpan).performClick();
        // peekNextStartedActivity does not consume the start, so getNextStartedActivity on the
        // next line still returns the TakePhotoActivity intent.
        TestApi.await(() -> shadowOf(add).peekNextStartedActivity() != null);

        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        // Saving before a photo exists only shows the toast and starts nothing.
        take.findViewById(R.id.simpan).performClick();
        assertEquals("ambil foto dulu.", ShadowToast.getTextOfLatestToast());
        take.findViewById(R.id.take_photo).performClick();
        TestApi.takePhoto(take);
        take.findViewById(R.id.simpan).performClick();
        TestApi.await(() -> shadowOf(take).peekNextStartedActivity() != null);

        Intent next = shadowOf(take).getNextStartedActivity();
        assertEquals(MyPetsActivity.class.getName(), next.getComponent().getClassName());
        MyPetsActivity pets = Robolectric.buildActivity(MyPetsActivity.class, next).setup().get();
        TestApi.await(() -> texts(pets.findViewById(R.id.list)).contains(name));
        // The server holds the uploaded photo as the pet's image.
        String image = null;
        // Reads page 1 of the user's pets from the API and keeps gambar_pet of the pet with this
        // name; if the pet is not on that page, image stays null and the match fails.
        for (JsonElement pet : JsonParser.parseString(get("pet/my-pets?page=1")).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("pet")) {
            if (pet.getAsJsonObject().get("name").getAsString().equals(name)) image = pet.getAsJsonObject().get("gambar_pet").getAsString();
        }
        // gambar_pet holds a JSON object with the single key image_pet_1, whose URL starts with
        // http and ends in /img/pet-, two digit groups joined by a dash, and .jpg.
        assertTrue(image, image.matches("\\{\"image_pet_1\":\"http.*/img/pet-\\d+-\\d+\\.jpg\"}"));
    }

    @Test
    public void onlyTheFirstEmptyFieldIsReported() {
        AddMyPetActivity add = Robolectric.buildActivity(AddMyPetActivity.class).setup().get();
        // On an empty form only the first missing field, category, is reported.
        add.findViewById(R.id.simpan).performClick();
        assertEquals("category harus diisi.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.category)).setText("Kucing");
        ((EditText) add.findViewById(R.id.petname)).setText("Mimi");
        // With category and name filled, the next missing field, the date of birth, is the one
        // reported, and nothing is started.
        add.findViewById(R.id.simpan).performClick();
        assertEquals("tanggal lahir harus diisi.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void futureBirthDateIsRefused() {
        AddMyPetActivity add = Robolectric.buildActivity(AddMyPetActivity.class).setup().get();
        add.findViewById(R.id.dob).performClick();
        // The first of January next year is after today whatever today is, so the date is refused
        // and the field stays empty.
        pickDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        assertEquals("tanggal tidak boleh lebih dari tanggal sekarang.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.dob));
    }

    @Test
    public void historyTabsListThatPetsDiagnosesAndRecipes() {
        Intent intent = new Intent().putExtra("PetId", "1");
        PetHistoryActivity history = Robolectric.buildActivity(PetHistoryActivity.class, intent).setup().get();
        TabLayout tabs = history.findViewById(R.id.tabs);
        assertEquals("DIAGNOSA", tabs.getTabAt(0).getText());
        assertEquals("RESEP", tabs.getTabAt(1).getText());
        // Fragments 0 and 1 are the DIAGNOSA and RESEP tabs' fragments, read through their views,
        // and each list must reach exactly 2 rows.
        View diagnosa = history.getSupportFragmentManager().getFragments().get(0).getView();
        View resep = history.getSupportFragmentManager().getFragments().get(1).getView();
        TestApi.await(() -> ((RecyclerView) diagnosa.findViewById(R.id.list)).getAdapter().getItemCount() == 2
                && ((RecyclerView) resep.findViewById(R.id.list)).getAdapter().getItemCount() == 2);
        // Seeded: pet 1 (Mochi) has two of the three diagnoses and recipes.
        assertTrue(texts(diagnosa).contains("Luka gores di kaki depan, sudah dibersihkan."));
        assertTrue(texts(resep).contains("Salep antiseptik 3x sehari."));
    }

    @Test
    public void petTabListsTheUsersPetsAndOpensHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pet);
        TestApi.await(() -> texts(main.findViewById(R.id.list)).contains("Bruno"));
        RecyclerView list = main.findViewById(R.id.list);
        // Every visible row whose text contains "Bruno" is tapped, and the first start recorded is
        // then read.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Bruno")) list.getChildAt(i).performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PetHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The pet id is passed as the string "2", not as a number.
        assertEquals("2", next.getStringExtra("PetId"));
    }

    @Test
    public void myPetsLoadsItsSecondPageOnceOnScroll() throws Exception {
        // A fresh user owns exactly the 11 pets added below, whatever pets other tests left for
        // TestApi.USER.
        String me = "banyak" + System.nanoTime();
        post("auth/signup", "username=" + me + "&password=rahasia&email=" + me + "@contoh.id&no_hp=" + me);
        TestApi.login(me, "rahasia");
        // With 10 pets on the first page, these 11 leave a second page that holds 1.
        for (int i = 0; i < 11; i++)
            post("pets", "pet_category_id=1&name=Pet" + i + "&date_of_birth=2018-01-01&age=1&gender=1&size=0&weight=5&color=&breed=Kampung");
        MyPetsActivity pets = Robolectric.buildActivity(MyPetsActivity.class).setup().get();
        RecyclerView list = pets.findViewById(R.id.list);
        TestApi.await(() -> list.getAdapter().getItemCount() == 10);
        TestApi.layout(pets, 500);
        // A 5000-pixel scroll passes the end of the 10 laid-out rows and asks for page 2.
        list.scrollBy(0, 5000);
        // scrolling on while page 2 is on its way asks for it no second time
        list.scrollBy(0, -50);
        list.scrollBy(0, 50);
        TestApi.await(() -> pets.findViewById(R.id.loading).getVisibility() == View.GONE);
        TestApi.await(() -> true);
        // 10 + 1 gives 11; a second request for page 2 would add its pet again and give 12.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper, so the toast or field text is set before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts shown under view, one per line. */
    private static String texts(View view) {
        // A TextView returns its own text plus a newline; views are visited whether shown or
        // hidden.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    private static void post(String path, String form) throws Exception {
        // The path is appended directly to the vetzapp.api property, so that property must end
        // where a path can follow.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("vetzapp.api") + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + UserUtil.getInstance(RuntimeEnvironment.getApplication()).jwt());
        c.setDoOutput(true);
        // The form is sent exactly as given, so its values must not need URL encoding.
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // getResponseCode sends the request, and any status other than 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    private static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("vetzapp.api") + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + UserUtil.getInstance(RuntimeEnvironment.getApplication()).jwt());
        // The \A delimiter makes the whole body a single token; next() throws on an empty body.
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
