/*
 * Shows the user's pets in a two-column grid that is loaded page by page. onViewCreated requests
 * the first page with the stored JWT. responseHandler appends each answered page to pets and
 * copies the whole list into PetAdapter, and the scroll listener asks for the next page when the
 * user nears the end. mCurrentPage and mTotalPage, taken from each answer, decide whether another
 * page exists. The scroll listener starts a request only while the loading bar is hidden, and
 * shows the bar when it does. Tapping a pet starts PetHistoryActivity with the pet's id as the
 * "PetId" extra.
 */
package id.peltarex.vetzapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.AddMyPetActivity;
import id.peltarex.vetzapp.activity.PetHistoryActivity;
import id.peltarex.vetzapp.adapter.PetAdapter;
import id.peltarex.vetzapp.model.Pet;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pet tab of MainActivity (shown only when logged in): a paged grid of the user's pets. The
 * toolbar's add opens AddMyPetActivity, a tapped pet opens its PetHistoryActivity.
 */
public class MyPetFragment extends Fragment implements AdapterView.OnItemClickListener {

    RecyclerView list;
    ProgressBar loading;
    /**
     * This list grows across pages and is never cleared; the adapter receives its full contents
     * after each page.
     */
    List<Pet> pets = new ArrayList<>();

    /**
     * mCurrentPage starts at 1 for the first request. mTotalPage starts at 0, so mCurrentPage <
     * mTotalPage is false and scrolling requests nothing until an answer sets it.
     */
    int mCurrentPage = 1, numOfColumn = 2, mTotalPage = 0, mTotalData = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mypet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("My Pets");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, so the add item would not appear.
        setHasOptionsMenu(true);

        list = view.findViewById(R.id.list);
        loading = view.findViewById(R.id.loading);
        // The adapter starts with its own empty list and is filled by responseHandler; this
        // fragment is passed in as its item click listener.
        list.setAdapter(new PetAdapter(new ArrayList<>(), this));
        list.setLayoutManager(new GridLayoutManager(getActivity(), numOfColumn));
        list.addOnScrollListener(listViewOnScrollListener);

        RestClient.getInstance(getActivity(), responseHandler).getMyPets(UserUtil.getInstance(getActivity()).jwt(), mCurrentPage);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pet, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            startActivity(new Intent(getActivity(), AddMyPetActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * pet/my-pets answers {"success", "data": {current_page, total_data, total_page, "pet": [...]}}.
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The tab may have been replaced before the answer came.
            if (getView() == null) return;
            loading.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(), new String(responseBody));
            try {
                JSONObject json = new JSONObject(new String(responseBody));
                if (json.getBoolean("success")) {
                    JSONObject data = new JSONObject(json.getString("data"));
                    // The server's page counters replace the local ones, so after page 2 answers,
                    // the next qualifying scroll asks for page 3.
                    mCurrentPage = data.getInt("current_page");
                    mTotalData = data.getInt("total_data");
                    mTotalPage = data.getInt("total_page");

                    // pet arrives as a JSON array string, and each row is copied field by field.
                    // gambar_pet is optional through optString, but a row without id or name
                    // throws and aborts the rest of the page.
                    JSONArray petArray = new JSONArray(data.getString("pet"));
                    for (int i = 0; i < petArray.length(); i++) {
                        JSONObject row = petArray.getJSONObject(i);
                        Pet pet = new Pet();
                        pet.setId(row.getInt("id"));
                        pet.setName(row.getString("name"));
                        pet.setGambar_pet(row.optString("gambar_pet"));
                        pets.add(pet);
                    }
                    // The adapter gets the whole accumulated list, so its positions match pets.
                    ((PetAdapter) list.getAdapter()).clear();
                    ((PetAdapter) list.getAdapter()).addAll(pets);
                    list.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A parse error ends up here after the loading bar has already been hidden.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(), "" + error.getMessage());
            // Hiding the bar on failure lets a later scroll retry the same page, since
            // mCurrentPage did not change.
            if (getView() != null) loading.setVisibility(View.GONE);
        }
    };

    // Loads the next page once the grid is scrolled down near its end, as in ApotekActivity.
    private RecyclerView.OnScrollListener listViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls count, so layout passes with dy of 0 and upward scrolls never
            // trigger a load.
            if (dy > 0) {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // With 20 items the last fully visible position must be at least 18: 20 <= 18 + 2
                // triggers a load, while 20 <= 17 + 2 does not.
                if (layoutManager.getItemCount() <= layoutManager.findLastCompletelyVisibleItemPosition() + 2 && mCurrentPage < mTotalPage && loading.getVisibility() != View.VISIBLE) {
                    // The bar is shown before the request, so further scroll events fail the
                    // visibility check until the answer hides it again.
                    loading.setVisibility(View.VISIBLE);
                    RestClient.getInstance(getActivity(), responseHandler).getMyPets(UserUtil.getInstance(getActivity()).jwt(), mCurrentPage + 1);
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PetHistoryActivity.class);
        // The id is sent as a string because the tabs of PetHistoryActivity read it from the
        // activity's intent with getStringExtra.
        intent.putExtra("PetId", "" + id);
        startActivity(intent);
    }
}
