/*
 * Lists the signed-in client's chat rooms from Firestore, newest first, in a RecyclerView. The
 * query runs again on every onResume, so returning from a chat refreshes the list. Tapping a row
 * opens ChatActivity for that room's doctor and pet. The row position indexes roomList, which is
 * the same sorted list handed to the adapter.
 */
package id.peltarex.vetzapp.activity;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.chat.ChatActivity;
import id.peltarex.vetzapp.adapter.RoomChatAdapter;
import id.peltarex.vetzapp.model.chat.Dokter;
import id.peltarex.vetzapp.model.chat.Room;
import id.peltarex.vetzapp.util.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("Registered")
public class MessageActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    RecyclerView list;
    ProgressBar   loading;
    TextView      nodata;
    String        member;
    List<Dokter> dokterList;
    /**
     * Backing list for both the adapter contents and onItemClick's position lookup, so it must
     * keep the order the adapter shows.
     */
    List<Room>   roomList = new ArrayList<>();
    FirebaseFirestore    db       = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Message List");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = findViewById(R.id.list);
        loading = findViewById(R.id.loading);
        nodata = findViewById(R.id.no_data);
        nodata.setVisibility(View.GONE);

        // Starts empty and is filled only by getRoom's success callback.
        list.setAdapter(new RoomChatAdapter(new ArrayList<>(), this));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void getRoom() {
        // Cleared before each query so that repeated onResume calls do not pile up duplicate
        // rooms.
        roomList.clear();
        db.collection(Constants.ROOMS)
                .whereEqualTo("clientUsername", UserUtil.getInstance(this).username())
                .get()
                .addOnSuccessListener(documentSnapshots -> {
                    loading.setVisibility(View.GONE);
                    if (documentSnapshots != null) {
                        for (QueryDocumentSnapshot documentSnapshot : documentSnapshots) {
                            Room room = documentSnapshot.toObject(Room.class);
                            roomList.add(room);
                        }
                        if (roomList != null) {
                            // Descending by updatedAt: rooms updated at 9 and 5 come out as 9 then
                            // 5, so the latest conversation is on top.
                            Collections.sort(roomList, (o1, o2) -> o2.updatedAt.compareTo(o1.updatedAt));
                            ((RoomChatAdapter) list.getAdapter()).clear();
                            ((RoomChatAdapter) list.getAdapter()).addAll(roomList);
                            list.getAdapter().notifyDataSetChanged();
                            // The empty-state text appears only after a successful query that
                            // found no rooms. A failed query leaves it hidden.
                            nodata.setVisibility(roomList.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }).addOnFailureListener(e -> {
                    loading.setVisibility(View.GONE);
                    Log.e(getClass().getSimpleName(), "" + e.getMessage());
                    Crashlytics.log("Error message:  " + e.getMessage());
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the front, including the first time after
        // onCreate.
        getRoom();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Both doctor extras carry dokterUsername, and the pet id is turned into a string by
        // concatenation with "".
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("UsernameDokter", roomList.get(i).dokterUsername);
        intent.putExtra("FullNameDokter", roomList.get(i).dokterUsername);
        intent.putExtra("PetId", "" + roomList.get(i).petId);
        intent.putExtra("PetName", roomList.get(i).petName);
        intent.putExtra("PetImageUrl", roomList.get(i).petImage);
        startActivity(intent);
    }
}
