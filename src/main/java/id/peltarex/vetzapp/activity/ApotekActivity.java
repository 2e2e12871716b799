/*
 * Shows pharmacy products in a two-column grid, fetched from the server page by page. onCreate
 * requests the first page, and the same responseHandler handles every later page. Each response
 * updates the paging counters, appends rows to pharmacyMedices, and rebuilds the adapter from that
 * list. The scroll listener asks for the next page near the end of the list, using the loading
 * bar's visibility as the in-flight flag. Tapping an item opens ApotekDetailActivity with the item
 * as JSON plus its name and first image.
 */
package id.peltarex.vetzapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import id.peltarex.vetzapp.adapter.PharmacyMediceAdapter;
import id.peltarex.vetzapp.model.PharmacyMedice;
import id.peltarex.vetzapp.net.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onItemClick indexes pharmacyMedices by adapter position. This works because the adapter is
 * always rebuilt from that list in the same order.
 */
public class ApotekActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    RecyclerView list;
    PharmacyMediceAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Grows with every page that loads and is the only source the adapter is refilled from.
     */
    List<PharmacyMedice> pharmacyMedices;
    ProgressBar loading;

    /**
     * mCurrentPage is the last page received and mTotalPage is the server's page count. Because
     * mTotalPage starts at 0, no next-page request can start before the first response arrives.
     * numOfColumn sets the number of grid columns.
     */
    int mCurrentPage = 1, numOfColumn = 2, mTotalPage = 0, mTotalData = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apotek);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Apotek");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pharmacyMedices = new ArrayList<>();
        list = findViewById(R.id.list);
        loading = findViewById(R.id.loading);
        adapter = new PharmacyMediceAdapter(new ArrayList<>(), this);
        layoutManager = new GridLayoutManager(ApotekActivity.this, numOfColumn);
        list.setAdapter(adapter);
        list.setLayoutManager(layoutManager);
        list.addOnScrollListener(listViewOnScrollListener);

        RestClient.getInstance(ApotekActivity.this, responseHandler).getPhamacyMedice(mCurrentPage);
    }

    /**
     * Expects "success" and a "data" object with current_page, total_data, total_page and a
     * "PharmacyMedice" array. id, pharmacy_id, order_min, price, stock_status, stock_value,
     * weight_value and is_publish must be integers, and gambar_product must be an object. A
     * missing or mistyped key ends parsing in the catch block, and the adapter is not refreshed.
     */
    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hiding the loading bar here clears the in-flight flag checked by the scroll
            // listener, even when parsing later fails.
            loading.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(), new String(responseBody));
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                if (jsonObject.getBoolean("success")) {
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    // The counters are updated before the rows are read. A page whose rows fail to
                    // parse still counts as loaded, so the next request asks for the following
                    // page.
                    mCurrentPage = data.getInt("current_page");
                    mTotalData = data.getInt("total_data");
                    mTotalPage = data.getInt("total_page");


                    JSONArray pharmacyMedice = new JSONArray(data.getString("PharmacyMedice"));
                    for (int i = 0; i < pharmacyMedice.length(); i++) {
                        JSONObject row = pharmacyMedice.getJSONObject(i);
                        PharmacyMedice pm = new PharmacyMedice();
                        pm.id = row.getInt("id");
                        pm.name = row.getString("name");
                        pm.pharmacy_medice_category_id = row.getString("pharmacy_medice_category_id");
                        pm.pharmacy_medice_type_id = row.getString("pharmacy_medice_type_id");
                        pm.pharmacy_id = row.getInt("pharmacy_id");
                        pm.sku = row.getString("sku");
                        pm.order_min = row.getInt("order_min");
                        pm.price = row.getInt("price");
                        pm.stock_status = row.getInt("stock_status");
                        pm.stock_value = row.getInt("stock_value");
                        pm.weight_unit_id = row.getString("weight_unit_id");
                        pm.weight_value = row.getInt("weight_value");
                        pm.description = row.getString("description");
                        pm.is_publish = row.getInt("is_publish");
                        pm.gambar_product = row.getJSONObject("gambar_product");
                        pharmacyMedices.add(pm);
                    }

                    // Clears the adapter and then adds the whole accumulated list. For example,
                    // after pages 1 and 2 with 10 rows each, the adapter holds all 20 rows in page
                    // order.
                    if (pharmacyMedices != null) {
                        ((PharmacyMediceAdapter) list.getAdapter()).clear();
                        ((PharmacyMediceAdapter) list.getAdapter()).addAll(pharmacyMedices);
                        list.getAdapter().notifyDataSetChanged();
                    }

                } else {
                    Log.e(getClass().getSimpleName(), new String(responseBody));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(), statusCode + "");
            Log.e(getClass().getSimpleName(), "" + error.getMessage());
            loading.setVisibility(View.GONE);
        }
    };

    // Loads the next page once the list is scrolled down near its end
    private RecyclerView.OnScrollListener listViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolls, with a positive dy, can start loading another page.
            if (dy > 0) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = 0;
                int pastVisibleItems = 0;

                if (layoutManager != null)
                    pastVisibleItems = layoutManager.findLastCompletelyVisibleItemPosition();

                if (layoutManager != null)
                    totalItemCount = layoutManager.getItemCount();

                // With 20 items loaded and item 18 the last fully visible, 20 <= 20 fetches the
                // next page. mCurrentPage advances only when that response arrives, so the shown
                // spinner keeps further scrolls from asking for the same page again.
                if ((totalItemCount <= (pastVisibleItems + 2)) && mCurrentPage < mTotalPage && loading.getVisibility() != View.VISIBLE) {
                    loading.setVisibility(View.VISIBLE);
                    RestClient.getInstance(ApotekActivity.this, responseHandler).getPhamacyMedice(mCurrentPage + 1);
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
        Intent i = new Intent(ApotekActivity.this, ApotekDetailActivity.class);
        // The product is sent as Gson JSON, and ApotekDetailActivity reads name, price and
        // description from it.
        i.putExtra(Constants.ExtraKey.ApotekDetail, new Gson().toJson(pharmacyMedices.get(position)));
        i.putExtra("name", pharmacyMedices.get(position).name);
        // If gambar_product has no image_product_1, the exception is printed and the detail screen
        // opens without an image_1 extra.
        try {
            i.putExtra("image_1", pharmacyMedices.get(position).gambar_product.getString("image_product_1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(i);
    }
}
