/*
 * Lists the diagnoses of one pet. On view creation it reads the "PetId" extra from the host
 * activity's intent and asks RestClient for that pet's diagnoses with the stored JWT.
 * responseHandler then fills the diagnosas list that DiagnosaAdapter was built on. The request is
 * asynchronous, so the list starts empty and is redrawn only once a successful answer has been
 * parsed.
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
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.DiagnosaAdapter;
import id.peltarex.vetzapp.model.Diagnosa;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * DIAGNOSA tab of PetHistoryActivity: the diagnoses of the pet in the activity's "PetId" extra.
 */
public class DiagnosaFragment extends Fragment {

    RecyclerView list;
    ProgressBar loading;
    /**
     * This list is handed to DiagnosaAdapter and afterwards only cleared and refilled, never
     * reassigned, so the object the adapter received is the one that changes.
     */
    List<Diagnosa> diagnosas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(R.id.list);
        loading = view.findViewById(R.id.loading);
        list.setAdapter(new DiagnosaAdapter(diagnosas));
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        String petId = getActivity().getIntent().getStringExtra("PetId");
        RestClient.getInstance(getActivity(), responseHandler).getDiagnosaList(UserUtil.getInstance(getActivity()).jwt(), petId);
    }

    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The view may be gone when the tab was destroyed before the answer came.
            if (getView() == null) return;
            loading.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(), new String(responseBody));
            try {
                JSONObject json = new JSONObject(new String(responseBody));
                if (json.getBoolean("success")) {
                    // data is a JSON array string that Gson turns into Diagnosa objects; the
                    // TypeToken keeps the List element type that erasure would otherwise drop.
                    List<Diagnosa> rows = new Gson().fromJson(json.getString("data"), new TypeToken<List<Diagnosa>>() {}.getType());
                    // Clearing first makes a repeated answer replace the rows instead of appending
                    // to them.
                    diagnosas.clear();
                    diagnosas.addAll(rows);
                    list.getAdapter().notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Malformed JSON or a missing key ends up here, leaving the list as it was, with
                // the spinner already hidden.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Concatenating with "" turns a null error message into the text "null".
            Log.e(getClass().getSimpleName(), "" + error.getMessage());
            if (getView() != null) loading.setVisibility(View.GONE);
        }
    };
}
