/*
 * Shows the signed-in user's pets from a paged REST endpoint, authorised with the stored JWT.
 * onCreate requests the first page. The scroll listener asks for the next one when the list nears
 * its end, and the loading spinner's visibility serves as the in-flight flag. Every response
 * appends its pets to myPetList and refills the adapter from it, while the page counters come from
 * the server. A tap opens the pet's history. When a doctor was passed in, a tap first offers a
 * choice between consultation chat and history.
 */
package id.peltarex.vetzapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.chat.ChatActivity;
import id.peltarex.vetzapp.adapter.MyPetAdapter;
import id.peltarex.vetzapp.model.MyPet;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPetsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    RecyclerView list;
    ProgressBar loading;
    /**
     * Collects pets from all pages loaded so far. onItemClick indexes it by row position.
     */
    List<MyPet> myPetList;

    /**
     * The page last returned by the server. It starts at 1 for the first request and is
     * overwritten from each response's current_page.
     */
    int mCurrentPage = 1;
    int numOfColumn = 2;
    /**
     * Stays 0 until the first response, so no scroll-triggered load can start before then.
     */
    int mTotalPage = 0;
    int mTotalData = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypets);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Pets");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myPetList = new ArrayList<>();

        list = findViewById(R.id.list);
        loading = findViewById(R.id.loading);
        list.setAdapter(new MyPetAdapter(new ArrayList<MyPet>(), this));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Drives the paging: see onScrolled.
        list.addOnScrollListener(listViewOnScrollListener);
        RestClient.getInstance(this, responseHandler).getMyPets(UserUtil.getInstance(this).jwt(), mCurrentPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Both branches finish this screen, so the list is built again when it is opened next.
            case R.id.add:
                if(UserUtil.getInstance(this).isLoggedIn()) {
                    startActivity(new Intent(this, AddMyPetActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hiding the spinner here also clears the in-flight flag that onScrolled checks before
            // requesting another page.
            loading.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(), new String(responseBody));
            try {
                JSONObject json = new JSONObject(new String(responseBody));
                if (json.getBoolean("success")) {
                    JSONObject data = new JSONObject(json.getString("data"));

                    // Page counters come from each response, so the next scroll request goes to
                    // current_page + 1.
                    mCurrentPage = data.getInt("current_page");
                    mTotalData = data.getInt("total_data");
                    mTotalPage = data.getInt("total_page");

                    // The "pet" entry is a JSON string holding the array, so it is parsed a second
                    // time.
                    JSONArray myPetArray = new JSONArray(data.getString("pet"));

                    for (int i = 0; i < myPetArray.length(); i++) {
                        JSONObject myPetObject = myPetArray.getJSONObject(i);
                        MyPet myPet = new MyPet();
                        myPet.setId(myPetObject.getInt("id"));
                        myPet.setAge(myPetObject.getInt("age"));
                        myPet.setBreed(myPetObject.getString("breed"));
                        myPet.setColor(myPetObject.getString("color"));
                        myPet.setGender(myPetObject.getInt("gender"));
                        myPet.setName(myPetObject.getString("name"));
                        myPet.setSize(myPetObject.getInt("size"));
                        myPet.setWeight(myPetObject.getInt("weight"));
                        myPet.setPemilik(myPetObject.getString("pemilik"));

                        myPet.setGambar_pet(myPetObject.getString("gambar_pet") != null ? myPetObject.getString("gambar_pet") : "");
                        // Pets are appended, so the list grows page by page and is never reset.
                        myPetList.add(myPet);
                    }

                    // The adapter is emptied and given the whole accumulated list, not just the
                    // new page.
                    if (myPetList != null) {
                        ((MyPetAdapter) list.getAdapter()).clear();
                        ((MyPetAdapter) list.getAdapter()).addAll(myPetList);
                        list.getAdapter().notifyDataSetChanged();
                    }
                }

            } catch (JSONException e) {
                // A malformed body only prints a stack trace. Pets added before the error stay in
                // myPetList but are not pushed to the adapter.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(), "" + error.getMessage());
            // The spinner is hidden without changing mCurrentPage, so the next downward scroll
            // retries the same page.
            loading.setVisibility(View.GONE);
        }
    };

    private RecyclerView.OnScrollListener listViewOnScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls can trigger a page load.
            if (dy > 0)
            {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int lastVisibleItemPos = 0;
                if (layoutManager != null) {
                    lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();
                }
                int numOfItemShown = 0;
                if (layoutManager != null) {
                    numOfItemShown = layoutManager.getItemCount();
                }

                // load the next page once the end of the list is within two items
                lastVisibleItemPos = lastVisibleItemPos + 2;
                // Three conditions must all hold: the end of the list is near, more pages exist,
                // and no request is already in flight.
                if (numOfItemShown <= lastVisibleItemPos && mCurrentPage < mTotalPage && loading.getVisibility() != View.VISIBLE) {
                    loading.setVisibility(View.VISIBLE);
                    RestClient.getInstance(MyPetsActivity.this, responseHandler).getMyPets(UserUtil.getInstance(MyPetsActivity.this).jwt(), mCurrentPage + 1);
                }

            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.e(getClass().getSimpleName(), "id " + l);
        // A doctor username in the starting intent means the user picked a doctor first, so the
        // tap offers consultation or history. Without it the tap goes straight to history.
        if(getIntent().getStringExtra("UsernameDokter") != null) {
            final CharSequence[] items = {"Konsultasi", "Periksa Riwayat"};
            new AlertDialog.Builder(this).setItems(items, (dialogInterface, which) -> {
                if (items[which].equals("Konsultasi")) {
                    Log.e(getClass().getSimpleName(), String.valueOf(myPetList.get(i)));

                    Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                    intent.putExtra("UsernameDokter", getIntent().getStringExtra("UsernameDokter"));
                    intent.putExtra("FullNameDokter", getIntent().getStringExtra("FullNameDokter"));
                    // The pet id comes from the row's item id l, not from myPetList. The name and
                    // image use position i.
                    intent.putExtra("PetId", "" + l);
                    intent.putExtra("PetName", myPetList.get(i).getName());
                    intent.putExtra("PetImageUrl", myPetList.get(i).getGambar_pet());
                    startActivity(intent);
                    // The consultation path closes this screen, while the history path leaves it
                    // on the back stack.
                    finish();
                } else {
                    Intent intent = new Intent(MyPetsActivity.this, PetHistoryActivity.class);
                    intent.putExtra("UsernameDokter", getIntent().getStringExtra("UsernameDokter"));
                    intent.putExtra("FullNameDokter", getIntent().getStringExtra("FullNameDokter"));
                    intent.putExtra("PetId", "" + l);
                    startActivity(intent);
                }
            }).setNegativeButton("tutup", (dialogInterface, which) -> dialogInterface.dismiss()).create().show();
        } else {
            // The doctor extras are forwarded as read, which gives null values when this screen
            // was opened without them.
            Intent intent = new Intent(MyPetsActivity.this, PetHistoryActivity.class);
            intent.putExtra("UsernameDokter", getIntent().getStringExtra("UsernameDokter"));
            intent.putExtra("FullNameDokter", getIntent().getStringExtra("FullNameDokter"));
            intent.putExtra("PetId", "" + l);
            startActivity(intent);
        }
    }
}
