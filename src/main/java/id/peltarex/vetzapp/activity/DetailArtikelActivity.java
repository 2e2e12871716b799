/*
 * Renders one article passed in as JSON. onCreate deserialises the extra with Gson into an
 * Artikel, then fills in the title, the category, a reformatted date, a cover image loaded by
 * Glide and a WebView holding the HTML body. The up arrow in the toolbar finishes the activity.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.DateTimeUtil;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.model.Artikel;

/**
 * One article, read from the Constants.ExtraKey.ARTIKEL JSON extra.
 */
public class DetailArtikelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_artikel);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Artikel");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be present, because Gson returns null for a null string and the lines
        // below read artikel's fields. createdAt is parsed with the default date-time format and
        // shown again in the day-name format for Constants.locale.
        Artikel artikel = new Gson().fromJson(getIntent().getStringExtra(Constants.ExtraKey.ARTIKEL), Artikel.class);

        ((TextView) findViewById(R.id.title)).setText(artikel.title);
        ((TextView) findViewById(R.id.category)).setText(artikel.articleCategory);
        ((TextView) findViewById(R.id.date)).setText(DateTimeUtil.format(DateTimeUtil.parse(artikel.createdAt, Constants.DATE_TIME_DEFAULT_FORMAT),
                Constants.DATE_DAY_NAME_FORMAT,
                Constants.locale));

        // RESOURCE keeps the decoded image in the disk cache, and no_thumbnail shows until the
        // cover has loaded.
        Glide.with(this)
                .load(artikel.imageCover)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                .into((ImageView) findViewById(R.id.image));

        // The content is HTML, taken as it is ("#" and "%" included).
        ((WebView) findViewById(R.id.content)).loadDataWithBaseURL(null, artikel.content, "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns the user to whichever screen opened the article.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
