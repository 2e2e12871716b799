/*
 * Shows two event lists on one screen, kelas and seminar, each with its own EventAdapter and each
 * filled by a handler from EventActivity.eventHandler. Both requests start together in onCreate. A
 * shared counter hides the single spinner once both have answered, whether they succeeded or
 * failed.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.EventAdapter;
import id.peltarex.vetzapp.net.RestClient;

import java.util.ArrayList;

/**
 * Education: the classes (kelas) and seminars, each listed like the events.
 */
public class EdukasiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edukasi);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Edukasi");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ProgressBar loading = findViewById(R.id.loading);
        // One spinner for both lists: it goes once both have answered
        int[] pending = {2};
        Runnable done = () -> {
            if (--pending[0] == 0)
                loading.setVisibility(View.GONE);
        };
        // Each request gets its own handler bound to its own list, so the two answers can arrive
        // in either order.
        RestClient.getInstance(this, EventActivity.eventHandler(init(R.id.list_kelas), done)).getKelas();
        RestClient.getInstance(this, EventActivity.eventHandler(init(R.id.list_seminar), done)).getSeminar();
    }

    private RecyclerView init(int id) {
        RecyclerView list = findViewById(id);
        // The second argument is null here, where ArtikelActivity and DokterActivity pass their
        // click listener.
        list.setAdapter(new EventAdapter(new ArrayList<>(), null));
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        return list;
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
