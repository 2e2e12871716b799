/*
 * Pages through medical personnel fetched by RestClient.getDokter, which gets the user's JWT, a
 * page number and the namaBaru path suffix. Each answer updates the page counters, appends that
 * page's Paramedic rows to paramedics and refills the adapter with the whole list. A scroll
 * listener asks for the next page when the last rows come into view and no request is pending; the
 * visibility of the loading spinner serves as that flag. A tap needs a logged-in user, otherwise
 * LoginActivity opens instead of MyPetsActivity.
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

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.DokterAdapter;
import id.peltarex.vetzapp.model.Paramedic;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Paged list of medical personnel, all of them or those of the TYPE extra. A tap picks the pet
 * to consult about in MyPetsActivity.
 */
public class DokterActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key. DokterCategoryActivity puts the chosen type under it, or sends nothing
     * when everyone should be listed.
     */
    public static final String TYPE = "type";

    RecyclerView list;
    ProgressBar loading;
    List<Paramedic> paramedics = new ArrayList<>();
    // "" lists everyone, "/" + type one kind (medical-personnel/{type})
    String namaBaru = "";

    /**
     * mCurrentPage starts at 1 for the first request and afterwards follows the server's
     * current_page. mTotalPage starts at 0, which keeps the scroll listener from loading until the
     * first answer arrives.
     */
    int mCurrentPage = 1, mTotalPage = 0, mTotalData = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dokter);

        String type = getIntent().getStringExtra(TYPE);
        // For example, type "Dokter" gives namaBaru "/Dokter".
        if (type != null)
            namaBaru = "/" + type;

        Toolbar t = findViewById(R.id.toolbar);
        // The toolbar shows the type itself, or "Dokter" when everyone is listed.
        t.setTitle(type != null ? type : "Dokter");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        list = findViewById(R.id.list);
        loading = findViewById(R.id.loading);
        list.setAdapter(new DokterAdapter(new ArrayList<>(), this));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.addOnScrollListener(listViewOnScrollListener);

        // Only the first page is requested here; later pages come from the scroll listener.
        load(mCurrentPage);
    }

    private void load(int page) {
        // The JWT is read again on each call, so every page is requested with the current token.
        RestClient.getInstance(this, responseHandler).getDokter(UserUtil.getInstance(this).jwt(), page, namaBaru);
    }

    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hiding the spinner here also re-arms the scroll listener, which loads only while the
            // spinner is not visible.
            loading.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                if (jsonObject.getBoolean("success")) {
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    // The counters come from the server rather than from the page that was asked
                    // for, so the next request is current_page + 1.
                    mCurrentPage = data.getInt("current_page");
                    mTotalData = data.getInt("total_data");
                    mTotalPage = data.getInt("total_page");

                    JSONArray rows = new JSONArray(data.getString("paramedic"));
                    for (int i = 0; i < rows.length(); i++)
                        paramedics.add(new Gson().fromJson(rows.getString(i), Paramedic.class));

                    // Refilled with the whole list, so positions match paramedics
                    DokterAdapter adapter = (DokterAdapter) list.getAdapter();
                    // Rows are appended and never replaced, so page 2 follows page 1 in both
                    // paramedics and the adapter.
                    adapter.clear();
                    adapter.addAll(paramedics);
                    adapter.notifyDataSetChanged();
                } else {
                    Log.e(getClass().getSimpleName(), new String(responseBody));
                }
            } catch (Exception e) {
                // Bad JSON or a missing key is only printed, and any counters set before the
                // failure keep their new values.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(), statusCode + " " + error.getMessage());
            // mCurrentPage is unchanged, so once the spinner is hidden the next scroll near the
            // end asks for the same page again.
            loading.setVisibility(View.GONE);
        }
    };

    // Loads the next page once the list is scrolled down near its end
    private RecyclerView.OnScrollListener listViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls are checked, so scrolling back up never triggers a load.
            if (dy > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 10 items loaded, a last fully visible position of 8 gives 10 <=
                // 10, so page mCurrentPage + 1 is requested; a position of 7 gives 10 <= 9, and
                // nothing happens.
                if (layoutManager != null
                        && layoutManager.getItemCount() <= layoutManager.findLastCompletelyVisibleItemPosition() + 2
                        && mCurrentPage < mTotalPage && loading.getVisibility() != View.VISIBLE) {
                    // The spinner is shown before the call so that further scroll events see the
                    // request as pending and skip it.
                    loading.setVisibility(View.VISIBLE);
                    load(mCurrentPage + 1);
                }
            }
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
        // A guest is sent to log in and the tap is dropped, so after logging in they must tap
        // again.
        if (!UserUtil.getInstance(this).isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, MyPetsActivity.class);
        // Only the chosen paramedic's user name and full name are passed on, under these two keys.
        intent.putExtra("UsernameDokter", paramedics.get(position).user_name);
        intent.putExtra("FullNameDokter", paramedics.get(position).full_name);
        startActivity(intent);
    }
}
