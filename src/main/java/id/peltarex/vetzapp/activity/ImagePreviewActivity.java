/*
 * Loads the image URL from the "imageUrl" extra into a single ImageView with Glide, showing the
 * blankpet drawable until the image arrives. The up arrow in the toolbar closes the screen.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.R;

/**
 * Shows the image of the "imageUrl" extra full size (a chat image).
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Gambar");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView image = findViewById(R.id.image);
        // Glide.with(this) ties the load to this activity's lifecycle, so the request is cancelled
        // when the activity is destroyed.
        Glide.with(this)
                .load(getIntent().getStringExtra("imageUrl"))
                .apply(RequestOptions.placeholderOf(R.drawable.blankpet))
                .into(image);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no other menu, so the up arrow is the only item handled here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
