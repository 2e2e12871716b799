/*
 * Shows the chat between the logged-in user and one doctor about one pet, and keeps the message
 * list in step with Firestore. onCreate builds the views and the room reference, then calls
 * openRoom, which writes the room document only if it is missing and then starts listenChats. The
 * chatListener that listenChats stores acts as a gate: sendMessage and onActivityResult do nothing
 * while it is null. Each snapshot replaces the shared chats list and marks the doctor's unread
 * messages as read. send writes one chat, then updates the room and starts a push through
 * RestClient; a photo first goes through the upload, whose handler calls send with the returned
 * image url.
 */
package id.peltarex.vetzapp.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.TakePhotoActivity;
import id.peltarex.vetzapp.adapter.ChatAdapter;
import id.peltarex.vetzapp.model.chat.Chat;
import id.peltarex.vetzapp.model.chat.Notification;
import id.peltarex.vetzapp.model.chat.Room;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat between the logged-in client and a doctor about one pet. The room is the Firestore
 * document rooms/{client_doctor_petId}, created on first open; its chats live in the chats
 * collection with its keyId as roomId.
 * Unread counts: clientUnreadCount counts the client's messages the doctor has not read,
 * dokterUnreadCount the doctor's messages the client has not read (the home badge).
 * A photo is taken through the camera (TakePhotoActivity.fromCamera), uploaded, and sent as a chat
 * with its imageUrl. Each message sent is pushed to the doctor's token of notifications/{dokter}.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Request code passed to the camera launch and matched again in onActivityResult; results
     * under any other code are ignored there.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;

    RecyclerView list;
    ProgressBar loading;
    EditText message;
    /**
     * Sorted copy of the latest snapshot; send counts unread client messages from it, so before
     * the first snapshot the count starts and stays at 1.
     */
    List<Chat> chats = new ArrayList<>();
    /**
     * keyId is both the room's document id and the roomId field that every chat of this room
     * carries, which is what the listener query filters on.
     */
    String username, dokter, keyId;
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    DocumentReference roomRef;
    /**
     * Null until the room read succeeds, so text and photos can't be sent before then; onDestroy
     * removes it.
     */
    ListenerRegistration chatListener;
    /**
     * File the camera writes to; it is set when the photo button is tapped and uploaded once the
     * capture comes back OK.
     */
    File cameraFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("FullNameDokter"));
        toolbar.setSubtitle(getIntent().getStringExtra("PetName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = findViewById(R.id.list);
        loading = findViewById(R.id.loading);
        message = findViewById(R.id.message);
        Button send = findViewById(R.id.send);
        // Starts empty; each snapshot refills this adapter through clearItem and addAllItem.
        list.setAdapter(new ChatAdapter(new ArrayList<>(), null));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps a short conversation at the bottom of the list, next to the
        // input field.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        send.setOnClickListener(view -> sendMessage());
        // fromCamera returns the file to write, and the capture result arrives in onActivityResult
        // under REQUEST_IMAGE_CAPTURE.
        findViewById(R.id.photo).setOnClickListener(view -> cameraFile = TakePhotoActivity.fromCamera(this, "CHAT_", REQUEST_IMAGE_CAPTURE));

        username = UserUtil.getInstance(this).username();
        dokter = getIntent().getStringExtra("UsernameDokter");
        // For client "client1", doctor "doc2" and pet "7" the key is client1_doc2_7, so each
        // client, doctor and pet triple maps to one room.
        keyId = username + "_" + dokter + "_" + getIntent().getStringExtra("PetId");
        roomRef = db.collection(Constants.ROOMS).document(keyId);
        openRoom();
    }

    // Creates the room unless it exists, then follows its chats
    private void openRoom() {
        // listenChats runs after a successful read whether or not the room had to be created,
        // without waiting for the set; if the read fails, nothing listens and chatListener stays
        // null.
        roomRef.get().addOnSuccessListener(snapshot -> {
            if (!snapshot.exists()) {
                Room room = new Room();
                room.keyId = keyId;
                room.clientUsername = username;
                room.dokterUsername = dokter;
                room.petId = getIntent().getStringExtra("PetId");
                room.petName = getIntent().getStringExtra("PetName");
                room.petImage = getIntent().getStringExtra("PetImageUrl");
                room.isActive = true;
                // One timestamp feeds both fields, so a new room starts with createdAt equal to
                // updatedAt.
                room.createdAt = room.updatedAt = System.currentTimeMillis();
                roomRef.set(room).addOnFailureListener(this::onError);
            }
            listenChats();
        }).addOnFailureListener(this::onError);
    }

    private void listenChats() {
        // Firestore calls this with the first result and again on each change to matching chats,
        // so the whole body reruns per update.
        chatListener = db.collection(Constants.CHATS).whereEqualTo("roomId", keyId)
                .addSnapshotListener((snapshot, e) -> {
                    // Hidden on the first callback, whether it brings data or an error.
                    loading.setVisibility(View.GONE);
                    if (e != null) {
                        onError(e);
                        return;
                    }
                    List<Chat> received = new ArrayList<>();
                    // Set if any message from the other side was unread, so the room counter is
                    // written once per snapshot, not once per message.
                    boolean read = false;
                    for (QueryDocumentSnapshot document : snapshot) {
                        Chat chat = document.toObject(Chat.class);
                        chat.id = document.getId();
                        // The doctor's messages count as read once shown here
                        if (!username.equalsIgnoreCase(chat.chatFrom) && !Boolean.TRUE.equals(chat.isRead)) {
                            // This update starts another snapshot; on that pass isRead is true,
                            // nothing is written, and the loop stops.
                            db.collection(Constants.CHATS).document(chat.id).update("isRead", true);
                            read = true;
                        }
                        received.add(chat);
                    }
                    // Set to zero rather than decreased, because every unread doctor message in
                    // this snapshot was just marked read.
                    if (read)
                        roomRef.update("dokterUnreadCount", 0);

                    // The query has no orderBy, so messages are put oldest-first here by
                    // createdAt.
                    Collections.sort(received, (o1, o2) -> o1.createdAt.compareTo(o2.createdAt));
                    chats.clear();
                    chats.addAll(received);
                    ChatAdapter adapter = (ChatAdapter) list.getAdapter();
                    adapter.clearItem();
                    adapter.addAllItem(chats);
                    adapter.notifyDataSetChanged();
                    // Jumps to the newest message; skipped on an empty list, where the position
                    // would be -1.
                    if (!chats.isEmpty())
                        list.scrollToPosition(chats.size() - 1);
                });
    }

    private void sendMessage() {
        String text = message.getText().toString().trim();
        // Blank or whitespace-only input is dropped, as is any input before the room listener
        // exists.
        if (text.isEmpty() || chatListener == null)
            return;
        // The field is cleared before the write finishes; a failed send does not restore the text.
        message.setText("");
        // An empty imageUrl is what marks this as a text message in send.
        send(text, "");
    }

    private void send(String text, String imageUrl) {
        // document() with no path creates a new id locally, so the chat can store its own id
        // before it is written.
        DocumentReference chatRef = db.collection(Constants.CHATS).document();
        Chat chat = new Chat();
        chat.id = chatRef.getId();
        chat.roomId = keyId;
        chat.chatFrom = username;
        chat.chatTo = dokter;
        chat.message = text;
        chat.imageUrl = imageUrl;
        // The type follows from imageUrl alone: an empty url gives text, anything else gives
        // image.
        chat.type = imageUrl.isEmpty() ? "text" : "image";
        chat.isRead = false;
        chat.createdAt = chat.updatedAt = System.currentTimeMillis();

        // The client's messages the doctor has not read yet, this one included
        int unread = 1;
        // Example: with two earlier client messages still unread in chats, unread becomes 3.
        for (Chat c : chats)
            if (username.equalsIgnoreCase(c.chatFrom) && !Boolean.TRUE.equals(c.isRead))
                unread++;
        Map<String, Object> room = new HashMap<>();
        room.put("clientUnreadCount", unread);
        room.put("updatedAt", chat.createdAt);
        // a message reopens a room the doctor has closed
        room.put("isActive", true);

        chatRef.set(chat)
                .addOnSuccessListener(result -> {
                    // The room changes only after the chat write succeeds, so a failed send leaves
                    // the counters alone; the room update and the push don't wait for each other.
                    roomRef.update(room);
                    pushToDokter(text);
                })
                .addOnFailureListener(e -> {
                    onError(e);
                    // Shown in addition to the log and breadcrumb that onError writes.
                    Toast.makeText(this, "Pesan gagal dikirim", Toast.LENGTH_SHORT).show();
                });
    }

    // No token stored for the doctor, no push
    private void pushToDokter(String text) {
        // Reads notifications/{dokter}; a missing document gives a null object, and a failed read
        // just means no push.
        db.collection(Constants.NOTIFICATION).document(dokter).get().addOnSuccessListener(snapshot -> {
            Notification notification = snapshot.toObject(Notification.class);
            if (notification != null && notification.token != null && !notification.token.isEmpty())
                RestClient.getInstance(this, pushHandler).postNotif(this, username, text, dokter, notification.token, username);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the camera request, when the user confirmed the capture and the room
        // listener is up.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && chatListener != null) {
            loading.setVisibility(View.VISIBLE);
            // The upload sends the stored JWT with the file; the answer comes back through
            // uploadHandler.
            RestClient.getInstance(this, uploadHandler).postImageChat(UserUtil.getInstance(this).jwt(), cameraFile);
        }
    }

    /**
     * A body like {"success": true, "data": {"image": url}} leads to send with "Foto" as the text
     * and that url as the image.
     */
    AsyncHttpResponseHandler uploadHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            loading.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(new String(responseBody));
                // A false success flag and unparsable JSON both fall through to the failure toast
                // below.
                if (json.getBoolean("success")) {
                    // This return is what stops the failure toast from showing after a good
                    // upload.
                    send("Foto", json.getJSONObject("data").getString("image"));
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "foto gagal dikirim.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loading.setVisibility(View.GONE);
            // Joining with an empty string turns a null error message into the text "null".
            Log.e(getClass().getSimpleName(), "" + error.getMessage());
            Toast.makeText(getApplicationContext(), "foto gagal dikirim.", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only logs the push result; the chat is already stored by the time this runs.
     */
    AsyncHttpResponseHandler pushHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.d(getClass().getSimpleName(), new String(responseBody));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(), "push gagal: " + error.getMessage());
        }
    };

    /**
     * Shared failure path for the Firestore calls: it hides the spinner, logs locally and leaves a
     * Crashlytics breadcrumb, but shows the user nothing.
     */
    private void onError(Exception e) {
        loading.setVisibility(View.GONE);
        Log.e(getClass().getSimpleName(), "" + e.getMessage());
        Crashlytics.log("Error chat: " + e.getMessage());
    }

    @Override
    protected void onDestroy() {
        // Stops snapshot callbacks once the screen is gone; it is still null if the room read
        // never succeeded.
        if (chatListener != null)
            chatListener.remove();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
