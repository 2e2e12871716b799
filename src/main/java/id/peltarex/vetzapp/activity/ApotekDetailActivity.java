/*
 * Shows one pharmacy product sent by ApotekActivity. The toolbar title comes from the "name"
 * extra, and the name, price and description come from the JSON under
 * Constants.ExtraKey.ApotekDetail. The picture is loaded through Glide from the "image_1" extra.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;

import org.json.JSONObject;

public class ApotekDetailActivity extends AppCompatActivity {

    TextView productName, price, deskripsi;
    Button cart, beli;
    ImageView img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apotek_detail);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String json = getIntent().getStringExtra(Constants.ExtraKey.ApotekDetail);
        Log.e(getClass().getSimpleName(), json);

        productName = findViewById(R.id.name);
        price = findViewById(R.id.price);
        deskripsi = findViewById(R.id.deskripsi);
        cart = findViewById(R.id.cart);
        beli = findViewById(R.id.beli);
        img = findViewById(R.id.img);

        cart.setOnClickListener(v -> {

        });

        beli.setOnClickListener(v -> {

        });

        // Fields are read in order. A missing "name" or a non-integer "price" throws before the
        // image and description are set, and the exception is only printed.
        try {
            JSONObject jsonObject = new JSONObject(json);
            productName.setText(jsonObject.getString("name"));
            // Constants.rupiah formats the integer price for display.
            price.setText(Constants.rupiah.format(jsonObject.getInt("price")));
            // RESOURCE caches the decoded image rather than the original download. The
            // no_thumbnail drawable shows while the picture loads.
            Glide.with(ApotekDetailActivity.this).load(getIntent().getStringExtra("image_1"))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                    .into(img);
            deskripsi.setText(jsonObject.getString("description"));
        } catch (Exception e) {
            e.printStackTrace();
        }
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
