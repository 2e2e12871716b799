/*
 * Fetches the article list once, when the screen is created, and shows it in a RecyclerView.
 * onCreate installs an empty ArtikelAdapter and starts RestClient.getArticles with
 * responseHandler. On success the handler turns each JSON object of "data" into an Artikel,
 * appends it to artikels and refills the adapter from that list. Because artikels and the adapter
 * keep the same order, the position given to onItemClick selects the matching Artikel, which is
 * passed to DetailArtikelActivity as Gson JSON.
 */
package id.peltarex.vetzapp.activity;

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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.ArtikelAdapter;
import id.peltarex.vetzapp.model.Artikel;
import id.peltarex.vetzapp.net.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All articles, the first one as headline. A tap opens the article's detail.
 */
public class ArtikelActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    RecyclerView list;
    ProgressBar loading;
    /**
     * Backs the tap positions and is filled only by responseHandler, so it stays empty until the
     * answer arrives.
     */
    List<Artikel> artikels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artikel);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Artikel");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        artikels = new ArrayList<>();
        list = findViewById(R.id.list);
        loading = findViewById(R.id.loading);
        // The adapter starts with its own empty list and gets this activity as its click listener.
        list.setAdapter(new ArtikelAdapter(new ArrayList<>(), this));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The request runs asynchronously, and responseHandler is already set here because field
        // initialisers run before onCreate.
        RestClient.getInstance(this, responseHandler).getArticles();
    }

    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The spinner is hidden first, so it goes away whatever the body holds, even when
            // parsing throws below.
            loading.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                // A body with "success" false is only logged, and the list stays empty.
                if (jsonObject.getBoolean("success")) {
                    // "data" is read as a string and parsed again, so it works whether it arrives
                    // as an array or as a string holding JSON.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Artikel artikel = new Artikel();
                        artikel.dto(jsonArray.getJSONObject(i));
                        artikels.add(artikel);
                    }
                    // The adapter gets the whole list, so its positions index artikels.
                    ((ArtikelAdapter) list.getAdapter()).clear();
                    ((ArtikelAdapter) list.getAdapter()).addAll(artikels);
                    list.getAdapter().notifyDataSetChanged();
                } else {
                    Log.e(getClass().getSimpleName(), new String(responseBody));
                }
            } catch (Exception e) {
                // Bad JSON or a missing key is only printed, and the adapter keeps whatever it
                // held before.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loading.setVisibility(View.GONE);
            // There is no retry, so the list stays empty and the user must reopen the screen.
            Log.e(getClass().getSimpleName(), "Error get Artikel");
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, DetailArtikelActivity.class);
        // Serialised with Gson so DetailArtikelActivity can rebuild it with fromJson under the
        // same key.
        i.putExtra(Constants.ExtraKey.ARTIKEL, new Gson().toJson(artikels.get(position)));
        startActivity(i);
    }
}
