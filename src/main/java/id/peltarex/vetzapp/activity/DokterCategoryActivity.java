/*
 * Shows the TYPES strings in a plain ListView. A tap opens DokterActivity with the chosen type, or
 * with no type for the first row.
 */
package id.peltarex.vetzapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import id.peltarex.vetzapp.R;

/**
 * Lets the user choose the kind of medical personnel, then lists them in DokterActivity.
 */
public class DokterCategoryActivity extends AppCompatActivity {

    // Paramedic.type values; the first entry lists everyone
    static final String[] TYPES = {"Semua", "Dokter", "Paramedis"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dokter_category);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Kategori Dokter");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView list = findViewById(R.id.list);
        // simple_list_item_1 shows each string as a single text row, so the array index equals the
        // list position used below.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TYPES));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DokterActivity.class);
            // Position 0 ("Semua") sends no extra, so DokterActivity keeps an empty suffix.
            // Position 2, for example, sends "Paramedis", and namaBaru becomes "/Paramedis".
            if (position > 0)
                intent.putExtra(DokterActivity.TYPE, TYPES[position]);
            startActivity(intent);
        });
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
