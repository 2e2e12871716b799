package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.PagePetAdapter;

/**
 * A pet's history in two tabs, DIAGNOSA and RESEP. The tab fragments read the "PetId" extra of
 * this activity's intent. The doctor extras MyPetsActivity passes are not used here.
 */
public class PetHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_history);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Riwayat Hewan");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagePetAdapter(getSupportFragmentManager(), 2));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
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
