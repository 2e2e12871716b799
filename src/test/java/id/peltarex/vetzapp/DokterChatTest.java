/*
 * Robolectric tests that walk from doctor category to doctor list, pet choice and chat, then check
 * what lands in Firestore's rooms and chats collections and what reaches the push endpoint.
 * Screens are chained with next, which asserts the class of each started activity and builds it
 * from its intent. Lists are read with rows, which waits for items and then lays the window out so
 * child views exist. Several tests seed Firestore documents directly and log in a nanoTime-based
 * user through UserUtil, so each run works on rooms no earlier run touched.
 */
package id.peltarex.vetzapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.peltarex.vetzapp.activity.DokterActivity;
import id.peltarex.vetzapp.activity.DokterCategoryActivity;
import id.peltarex.vetzapp.activity.ImagePreviewActivity;
import id.peltarex.vetzapp.activity.LoginActivity;
import id.peltarex.vetzapp.activity.MainActivity;
import id.peltarex.vetzapp.activity.MessageActivity;
import id.peltarex.vetzapp.activity.MyPetsActivity;
import id.peltarex.vetzapp.activity.chat.ChatActivity;
import id.peltarex.vetzapp.model.chat.Chat;
import id.peltarex.vetzapp.model.chat.Notification;
import id.peltarex.vetzapp.model.chat.Room;
import id.peltarex.vetzapp.util.UserUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Doctors and chat (jobs 6, 7). */
@RunWith(RobolectricTestRunner.class)
public class DokterChatTest {

    @Before
    public void setUp() {
        TestApi.start();
    }

    /** The activity the last one started, created from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent, so chained calls follow the screens in the order they
        // were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras on to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the list's rows, lays the window out (the paused looper draws no frame). */
    private static RecyclerView rows(Activity a, int atLeast) {
        RecyclerView list = a.findViewById(R.id.list);
        TestApi.await(() -> list.getAdapter().getItemCount() >= atLeast);
        View root = a.getWindow().getDecorView();
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its child
        // views, without which getChildAt returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void doctorToPetToChatThenTheRoomIsListed() {
        // Logged in first, so tapping a doctor leads to the pet list rather than to LoginActivity.
        TestApi.login(TestApi.USER, TestApi.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.dokter).performClick();
        DokterCategoryActivity category = next(main, DokterCategoryActivity.class);
        ListView types = category.findViewById(R.id.list);
        // Position 0 is the entry that lists every doctor.
        shadowOf(types).performItemClick(0); // all

        DokterActivity dokters = next(category, DokterActivity.class);
        // The unfiltered list must show at least four doctors.
        RecyclerView list = rows(dokters, 4);
        String fullName = text(list.getChildAt(0), R.id.name);
        list.getChildAt(0).performClick();

        MyPetsActivity pets = next(dokters, MyPetsActivity.class);
        String dokter = pets.getIntent().getStringExtra("UsernameDokter");
        assertTrue(dokter.length() > 0);
        // The doctor's full name travels as an extra alongside the username.
        assertEquals(fullName, pets.getIntent().getStringExtra("FullNameDokter"));
        // Tapping the first pet opens a dialog, and item 0 of the dialog is the Konsultasi choice.
        rows(pets, 1).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Konsultasi

        ChatActivity chat = next(pets, ChatActivity.class);
        // nanoTime makes the text unique, so the match below can only be the message just sent.
        String message = "Muntah sejak pagi " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.message)).setText(message);
        chat.findViewById(R.id.send).performClick();
        // the list sticks to its end: the last row shows the message sent
        TestApi.await(() -> {
            // rows runs on every check, so each attempt lays out the newest rows before the last
            // one is read.
            RecyclerView chats = rows(chat, 1);
            return message.equals(text(chats.getChildAt(chats.getChildCount() - 1), R.id.right_text));
        });

        // Room ids are the client username, the doctor username and the pet id joined by
        // underscores, as in me + "_drrina_7" below.
        Room room = room(TestApi.USER + "_" + dokter + "_" + chat.getIntent().getStringExtra("PetId"));
        assertEquals(chat.getIntent().getStringExtra("PetName"), room.petName);
        assertTrue(room.isActive);
        // Sending a message adds to the room's client unread count.
        assertTrue(room.clientUnreadCount >= 1);

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView roomRows = rows(messages, 1);
        // newest first
        assertEquals(room.keyId.toUpperCase(), text(roomRows.getChildAt(0), R.id.room));
        roomRows.getChildAt(0).performClick();
        // Tapping the room opens the chat for the same pet.
        assertEquals(room.petId, next(messages, ChatActivity.class).getIntent().getStringExtra("PetId"));
    }

    private static Room room(String keyId) {
        // getResult is read straight from the returned task without waiting on it.
        return FirebaseFirestore.getInstance().collection(Constants.ROOMS).document(keyId).get().getResult()
                .toObject(Room.class);
    }

    @Test
    public void categoryFiltersDoctorsAndATapNeedsALogin() {
        // Nobody is logged in here, which the tap at the end relies on.
        DokterCategoryActivity category = Robolectric.buildActivity(DokterCategoryActivity.class).setup().get();
        ListView types = category.findViewById(R.id.list);
        // Position 2 is a category that leaves exactly one doctor, of type Paramedis.
        shadowOf(types).performItemClick(2);
        DokterActivity dokters = next(category, DokterActivity.class);
        RecyclerView list = rows(dokters, 1);
        TestApi.await(() -> true);
        // The count is checked again after a further await, so a later load cannot have added
        // rows.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Paramedis", text(list.getChildAt(0), R.id.tipe));

        list.getChildAt(0).performClick();
        // Without a login, a tap on a doctor starts LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(dokters).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingAChatReadsTheDoctorsMessagesAndImagesOpenFullSize() {
        String me = "chat" + System.nanoTime();
        // Logs in a unique username through UserUtil directly, without a server round trip.
        UserUtil.getInstance(RuntimeEnvironment.getApplication()).login("jwt", me, "0800");
        String keyId = me + "_drrina_7";
        Room room = new Room();
        room.keyId = keyId;
        room.clientUsername = me;
        room.dokterUsername = "drrina";
        room.petId = "7";
        room.dokterUnreadCount = 1;
        // The room starts inactive with one doctor message unread, so the effect of opening the
        // chat can be seen.
        room.isActive = false;
        room.createdAt = room.updatedAt = 1L;
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection(Constants.ROOMS).document(keyId).set(room);
        Chat fromDokter = new Chat();
        fromDokter.roomId = keyId;
        fromDokter.chatFrom = "drrina";
        fromDokter.chatTo = me;
        fromDokter.message = "Bagaimana kabarnya?";
        fromDokter.imageUrl = "";
        fromDokter.isRead = false;
        fromDokter.createdAt = System.currentTimeMillis();
        // The first chat's reference is kept so its isRead flag can be read later.
        DocumentReference chatRef = db.collection(Constants.CHATS).document();
        chatRef.set(fromDokter);
        fromDokter.imageUrl = "http://127.0.0.1:9/luka.jpg";
        // The same Chat object is reused; each add writes a new document with its current fields,
        // and createdAt steps by one so the three messages sort in a known order.
        fromDokter.createdAt++;
        db.collection(Constants.CHATS).add(fromDokter);
        // a text message that carries no imageUrl at all
        fromDokter.imageUrl = null;
        fromDokter.message = "Masih lemas?";
        fromDokter.createdAt++;
        db.collection(Constants.CHATS).add(fromDokter);

        ChatActivity chat = chat("drrina");
        RecyclerView chats = rows(chat, 3);
        assertEquals("Bagaimana kabarnya?", text(chats.getChildAt(0), R.id.left_text));
        // Rows follow createdAt order: text, image, text.
        assertEquals("Masih lemas?", text(chats.getChildAt(2), R.id.left_text));
        // Tapping the image row opens it full size.
        chats.getChildAt(1).findViewById(R.id.left_image).performClick();
        ImagePreviewActivity preview = next(chat, ImagePreviewActivity.class);
        assertEquals("http://127.0.0.1:9/luka.jpg", preview.getIntent().getStringExtra("imageUrl"));
        // Opening the chat resets the room's doctor unread count to 0.
        TestApi.await(() -> room(keyId).dokterUnreadCount == 0);
        assertTrue(chatRef.get().getResult().toObject(Chat.class).isRead);
        // Reading the messages does not make the room active.
        assertFalse(room(keyId).isActive);

        // an empty message is not sent; a sent one reopens the room and counts as unread for the doctor
        chat.findViewById(R.id.send).performClick();
        ((EditText) chat.findViewById(R.id.message)).setText("Sudah membaik");
        chat.findViewById(R.id.send).performClick();
        TestApi.await(() -> chats.getAdapter().getItemCount() == 4);
        Room after = room(keyId);
        assertTrue(after.isActive);
        // clientUnreadCount was never set on the seeded room, so one sent message brings it to
        // exactly 1.
        assertEquals(1, after.clientUnreadCount);
        assertTrue(after.updatedAt > 1L);
    }

    /** A chat of the logged-in user with the doctor about pet 7, once its room is open. */
    private static ChatActivity chat(String dokter) {
        // Opens a chat about pet 7 with the given doctor and no PetName extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("UsernameDokter", dokter).putExtra("PetId", "7");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The chat is returned only after its loading bar is hidden.
        TestApi.await(() -> chat.findViewById(R.id.loading).getVisibility() == View.GONE);
        return chat;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        // InputStream.read returns -1 at the end of the stream, which stops the loop; a return of
        // 0 also stops it.
        for (int n; (n = in.read(chunk)) > 0; ) out.write(chunk, 0, n);
        return out.toByteArray();
    }

    @Test
    public void aPhotoTakenInTheChatShowsOnTheRightAndOpensFullSize() throws IOException {
        TestApi.login(TestApi.USER, TestApi.PASSWORD);
        // A doctor username no earlier run used, so the chat starts with no rows.
        ChatActivity chat = chat("dr" + System.nanoTime());
        chat.findViewById(R.id.photo).performClick();
        // Returns the file that stands for the photo taken after the photo button.
        File photo = TestApi.takePhoto(chat);

        View image = rows(chat, 1).getChildAt(0).findViewById(R.id.right_image);
        // The user's own photo is shown on the right side of the chat.
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        String url = next(chat, ImagePreviewActivity.class).getIntent().getStringExtra("imageUrl");
        // the upload's answer: the server holds the photo at that URL
        assertArrayEquals(Files.readAllBytes(photo.toPath()), read(new URL(url).openStream()));
    }

    @Test
    public void eachMessageIsPushedToTheDoctorsStoredToken() {
        // Both usernames are unique per run, so the token stored below is the only one under this
        // doctor.
        String me = "push" + System.nanoTime(), dokter = "dr" + me;
        UserUtil.getInstance(RuntimeEnvironment.getApplication()).login("jwt", me, "0800");
        Notification token = new Notification();
        token.token = "token-" + dokter;
        // The doctor's push token is stored in the notification collection under the doctor's
        // username.
        FirebaseFirestore.getInstance().collection(Constants.NOTIFICATION).document(dokter).set(token);
        ChatActivity chat = chat(dokter);
        ((EditText) chat.findViewById(R.id.message)).setText("Apakah boleh dimandikan?");
        chat.findViewById(R.id.send).performClick();

        TestApi.await(() -> {
            for (JsonElement e : pushes()) {
                JsonObject push = e.getAsJsonObject();
                // Only the first push addressed to this token decides the result: it must carry
                // the message as its body and the doctor in data.to.
                if (push.get("to").getAsString().equals(token.token))
                    return push.getAsJsonObject("notification").get("body").getAsString().equals("Apakah boleh dimandikan?")
                            && push.getAsJsonObject("data").get("to").getAsString().equals(dokter);
            }
            return false;
        });
    }

    /** What the push stand-in has received. */
    private static Iterable<JsonElement> pushes() {
        // The endpoint comes from the vetzapp.push system property and is read fresh on every
        // call, so each await check sees newly received pushes.
        try (InputStream in = new URL(System.getProperty("vetzapp.push")).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so an unreachable endpoint fails the test
            // rather than being ignored.
            throw new AssertionError(e);
        }
    }
}
