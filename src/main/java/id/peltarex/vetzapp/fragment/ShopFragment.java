/*
 * Lists shops page by page. onViewCreated empties shops and requests page 1 from RestClient.
 * responseHandler appends each answered page and copies the accumulated list into ShopAdapter, and
 * scrollListener requests page mCurrentPage + 1 as the list nears its end. The loading bar serves
 * as the in-flight flag, and the counters from each answer decide whether more pages exist.
 */
package id.peltarex.vetzapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.ShopAdapter;
import id.peltarex.vetzapp.model.Shop;
import id.peltarex.vetzapp.net.RestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * TOKO tab: paged list of shops.
 */
public class ShopFragment extends Fragment {

    RecyclerView list;
    ProgressBar loading;
    /**
     * Holds every page received so far; the adapter is refilled from it after each answer, so
     * adapter positions follow page order.
     */
    List<Shop> shops = new ArrayList<>();

    /**
     * mTotalPage starts at 0, so no further page is requested until the first answer sets it.
     */
    int mCurrentPage = 1, mTotalPage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is emptied because a recreated view starts again from page 1 while the
        // fragment's fields survive.
        shops.clear();
        list = view.findViewById(R.id.list);
        loading = view.findViewById(R.id.loading);
        list.setAdapter(new ShopAdapter(new ArrayList<>(), null));
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addOnScrollListener(scrollListener);

        RestClient.getInstance(getActivity(), responseHandler).getShop(1);
    }

    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            loading.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                if (jsonObject.getBoolean("success")) {
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    mCurrentPage = data.getInt("current_page");
                    mTotalPage = data.getInt("total_page");
                    // Gson maps the shop array straight into a Shop array, and Arrays.asList wraps
                    // it so it can be appended to shops.
                    shops.addAll(Arrays.asList(new Gson().fromJson(data.getString("shop"), Shop[].class)));

                    ((ShopAdapter) list.getAdapter()).clear();
                    ((ShopAdapter) list.getAdapter()).addAll(shops);
                    list.getAdapter().notifyDataSetChanged();
                } else {
                    // When success is false, the raw body is logged and the list is left
                    // unchanged.
                    Log.e(getClass().getSimpleName(), new String(responseBody));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(), "cannot get data " + statusCode);
            // Hiding the bar on failure lets the next downward scroll retry, since mCurrentPage
            // stays on the last page received.
            loading.setVisibility(View.GONE);
        }
    };

    // Loads the next page once the list is scrolled to within two items of its end
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // With 10 items, the last fully visible position must reach 8 (10 <= 8 + 2). The
            // direction, visibility and page checks come first in the && chain and skip the item
            // count test when they fail.
            if (dy > 0 && loading.getVisibility() != View.VISIBLE && mCurrentPage < mTotalPage
                    && layoutManager.getItemCount() <= layoutManager.findLastCompletelyVisibleItemPosition() + 2) {
                // The bar is set visible before the request, so the visibility check blocks
                // duplicate requests from later scroll events.
                loading.setVisibility(View.VISIBLE);
                RestClient.getInstance(getActivity(), responseHandler).getShop(mCurrentPage + 1);
            }
        }
    };
}
