/*
 * Fills a product page from intent extras. The toolbar title comes from "name" and the image URL
 * from "image_1", while the product name, price and description are parsed from the ProductDetail
 * JSON string. All parsing happens in one try block, so a bad or missing value leaves the later
 * fields as the layout set them.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;

import org.json.JSONObject;

/**
 * Shows one product from the Constants.ExtraKey.ProductDetail JSON extra; the title and image come
 * from the "name" and "image_1" extras.
 */
public class ProductDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle(getIntent().getStringExtra("name"));
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView productName = findViewById(R.id.name);
        TextView price = findViewById(R.id.price);
        TextView deskripsi = findViewById(R.id.deskripsi);
        ImageView img = findViewById(R.id.img);

        try {
            // A missing extra or malformed JSON fails here and is caught below, so none of the
            // fields after this point are filled.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra(Constants.ExtraKey.ProductDetail));
            productName.setText(jsonObject.getString("name"));
            // getInt requires a numeric "price"; the value, for example 25000, is formatted by
            // Constants.rupiah.
            price.setText(Constants.rupiah.format(jsonObject.getInt("price")));
            // RESOURCE keeps the decoded image in the disk cache, and no_thumbnail shows until it
            // loads.
            Glide.with(this).load(getIntent().getStringExtra("image_1"))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                    .into(img);
            // optString returns "" when "description" is missing, so an absent description does
            // not abort the block the way getString would.
            deskripsi.setText(jsonObject.optString("description"));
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
