/*
 * Fetches all events once and fills an EventAdapter with them. The parsing lives in the static
 * eventHandler so EdukasiActivity can reuse it for its own lists. That handler maps "data" to
 * Event objects with Gson, replaces the adapter's contents and runs a callback on every answer;
 * here the callback hides the spinner.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.EventAdapter;
import id.peltarex.vetzapp.model.Event;
import id.peltarex.vetzapp.net.RestClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Lists the events.
 */
public class EventActivity extends AppCompatActivity {

    RecyclerView list;
    ProgressBar loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Event");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = findViewById(R.id.list);
        loading = findViewById(R.id.loading);
        list.setAdapter(new EventAdapter(new ArrayList<>(), null));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The done callback here only hides the spinner, and it runs once per answer.
        RestClient.getInstance(this, eventHandler(list, () -> loading.setVisibility(View.GONE))).getEvents();
    }

    /**
     * Fills the list's EventAdapter from a {"success", "data": [events]} answer, and runs done on
     * any answer. EdukasiActivity uses it for its two lists.
     */
    static AsyncHttpResponseHandler eventHandler(RecyclerView list, Runnable done) {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // done runs before parsing, so it fires even when the body is malformed;
                // EdukasiActivity's counter relies on exactly one run per answer.
                done.run();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (jsonObject.getBoolean("success")) {
                        // Gson maps the array onto Event's fields. The adapter is then cleared and
                        // refilled, so a second answer replaces the rows instead of adding to
                        // them.
                        Event[] events = new Gson().fromJson(jsonObject.getString("data"), Event[].class);
                        ((EventAdapter) list.getAdapter()).clear();
                        ((EventAdapter) list.getAdapter()).addAll(Arrays.asList(events));
                        list.getAdapter().notifyDataSetChanged();
                    } else {
                        // The tag is fixed and is shared by every screen that uses this handler.
                        Log.e("EventActivity", new String(responseBody));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("EventActivity", "cannot get data " + statusCode);
                // Failures also run done, so the spinner does not stay up after an error.
                done.run();
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
