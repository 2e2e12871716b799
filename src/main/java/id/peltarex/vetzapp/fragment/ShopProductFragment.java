/*
 * Fetches products page by page, shows them in a two-column grid and opens a detail screen for the
 * tapped product. onViewCreated installs an empty ProductAdapter and requests page 1.
 * responseHandler parses each page, appends it to products and refills the adapter with the whole
 * list, while scrollListener asks for the following page near the end of the grid. The progress
 * bar's visibility serves as the in-flight flag that the handler and the scroll listener share,
 * and products is the list onItemClick indexes by grid position.
 */
package id.peltarex.vetzapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.ProductDetailActivity;
import id.peltarex.vetzapp.adapter.ProductAdapter;
import id.peltarex.vetzapp.model.Product;
import id.peltarex.vetzapp.net.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PRODUK tab: paged grid of products; a tap opens ProductDetailActivity.
 */
public class ShopProductFragment extends Fragment implements AdapterView.OnItemClickListener {

    RecyclerView list;
    ProgressBar loading;
    /**
     * Every product fetched so far, in arrival order; the adapter is refilled from this list, so a
     * grid position is also an index here.
     */
    List<Product> products = new ArrayList<>();

    /**
     * Page counters from the latest reply; mTotalPage starts at 0, so mCurrentPage < mTotalPage
     * fails and no later page is requested before the first reply arrives.
     */
    int mCurrentPage = 1, mTotalPage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_product, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Emptied whenever the view is rebuilt, so pages fetched for an earlier view are not
        // appended to again.
        products.clear();
        list = view.findViewById(R.id.list);
        loading = view.findViewById(R.id.loading);
        // The adapter starts empty and gets this fragment as its item click listener; rows appear
        // only after the first reply is parsed.
        list.setAdapter(new ProductAdapter(new ArrayList<>(), this));
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.addOnScrollListener(scrollListener);

        // Only page 1 is requested here; this reply and every later page go to the same
        // responseHandler.
        RestClient.getInstance(getActivity(), responseHandler).getProduct(1);
    }

    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hidden before parsing, so even a reply that fails to parse clears the in-flight flag
            // and lets scrolling ask again.
            loading.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                if (jsonObject.getBoolean("success")) {
                    // data is read as a string and parsed again as its own object before the page
                    // fields are taken from it.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    mCurrentPage = data.getInt("current_page");
                    mTotalPage = data.getInt("total_page");

                    JSONArray jsonArray = new JSONArray(data.getString("product"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Product product = new Product();
                        product.id = object.getInt("id");
                        product.shop_id = object.getInt("shop_id");
                        product.name = object.getString("name");
                        product.price = object.getInt("price");
                        product.description = object.getString("description");
                        product.gambar_product = object.getJSONObject("gambar_product");
                        // Appends rather than replaces: after page 2 has been parsed, products
                        // holds the items of pages 1 and 2 together.
                        products.add(product);
                    }

                    ((ProductAdapter) list.getAdapter()).clear();
                    ((ProductAdapter) list.getAdapter()).addAll(products);
                    // The adapter is cleared and refilled with the full products list, so it keeps
                    // the same order and size as products.
                    list.getAdapter().notifyDataSetChanged();
                } else {
                    // A reply whose success flag is false is only logged, and the grid keeps what
                    // it already shows.
                    Log.e(getClass().getSimpleName(), new String(responseBody));
                }
            } catch (Exception e) {
                // Any JSON error ends the handling of this reply; it is printed and not rethrown.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(), "cannot get data " + statusCode);
            // Hiding the bar clears the in-flight flag, so the next downward scroll asks for the
            // same page again.
            loading.setVisibility(View.GONE);
        }
    };

    // Loads the next page once the grid is scrolled to within two items of its end
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Loads only on downward scrolls, when no request is pending and pages remain, and
            // when the item count is at most the last fully visible position plus two. For
            // example, with 20 items and a last fully visible index of 18, 20 <= 20 holds, so
            // mCurrentPage + 1 is requested.
            if (dy > 0 && loading.getVisibility() != View.VISIBLE && mCurrentPage < mTotalPage
                    && layoutManager.getItemCount() <= layoutManager.findLastCompletelyVisibleItemPosition() + 2) {
                // Shown before the request, so further scroll events in the same swipe see it as
                // visible and send no second request.
                loading.setVisibility(View.VISIBLE);
                RestClient.getInstance(getActivity(), responseHandler).getProduct(mCurrentPage + 1);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes products, which lines up with the grid because the adapter is
        // always refilled from this list.
        Product product = products.get(position);
        Intent i = new Intent(getActivity(), ProductDetailActivity.class);
        // The whole product is passed as Gson JSON, and its name and first image are also sent as
        // separate extras.
        i.putExtra(Constants.ExtraKey.ProductDetail, new Gson().toJson(product));
        i.putExtra("name", product.name);
        try {
            // If gambar_product has no image_product_1, the exception is printed and the activity
            // still starts, just without image_1.
            i.putExtra("image_1", product.gambar_product.getString("image_product_1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startActivity(i);
    }
}
