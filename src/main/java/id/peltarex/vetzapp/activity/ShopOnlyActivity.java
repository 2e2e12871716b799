/*
 * Hosts a ViewPager with the two pages of PageTabAdapter and links a TabLayout to it. The up arrow
 * in the toolbar finishes the screen.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.PageTabAdapter;

/**
 * Shop screen: the PRODUK and TOKO tabs of PageTabAdapter.
 */
public class ShopOnlyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_only);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Shop");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager pager = findViewById(R.id.pager);
        // The second argument is 2, one page for each of the PRODUK and TOKO tabs.
        pager.setAdapter(new PageTabAdapter(getSupportFragmentManager(), 2));
        // the tab titles come from the adapter's page titles
        TabLayout tabs = findViewById(R.id.tabs);
        // This single call keeps the two views in step: tapping a tab switches the page, and
        // swiping the pager moves the tab indicator.
        tabs.setupWithViewPager(pager);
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
