/*
 * Pages image slides for a ViewPager. Each page inflates slidingimages_layout, loads the slide
 * image with Glide and adds itself to the container. Tapping the image opens an AlertDialog with
 * the slide's title, its description rendered as HTML in a WebView, and the image again, and a
 * TUTUP button closes it. Each page is keyed by the root view that instantiateItem returns, which
 * destroyItem removes and isViewFromObject compares. No page state is saved or restored, and clear
 * and addAll edit the caller's list in place without calling notifyDataSetChanged.
 */
package id.peltarex.vetzapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.model.ImageSlider;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Activity context;

    private ArrayList<ImageSlider> imageSliders;

    public SlidingImage_Adapter(Activity context, ArrayList<ImageSlider> imageSliders) {
        this.context = context;
        this.imageSliders = imageSliders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the root view returned by instantiateItem, so the cast and removal drop the
        // whole page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageSliders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        final ImageView imageView = imageLayout.findViewById(R.id.image);
        Glide.with(view.getContext())
                .load(imageSliders.get(position).image)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                .into(imageView);

        view.addView(imageLayout, 0);

        // The handler reads imageSliders at the captured position when tapped, not when the page
        // was built, so it shows whatever slide sits at that index then.
        imageView.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            LayoutInflater inflater = context.getLayoutInflater();

            // Inflated with a null root because the dialog, not a parent view, hosts this layout;
            // the root's layout params are ignored.
            View popupView = inflater.inflate(R.layout.popup_slide, null);
            builder.setView(popupView);

            TextView title = popupView.findViewById(R.id.title);
            WebView wbDescription = popupView.findViewById(R.id.description);
            ImageView image = popupView.findViewById(R.id.img);

            title.setText(imageSliders.get(position).title);
            // The description is rendered as UTF-8 HTML, taken as it is ("#" and "%" included).
            wbDescription.loadDataWithBaseURL(null, imageSliders.get(position).description, "text/html", "utf-8", null);
            Glide.with(v.getContext())
                    .load(imageSliders.get(position).image)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                    .into(image);

            builder.setNegativeButton("TUTUP", (dialog, which) -> dialog.dismiss());

            AlertDialog alert = builder.create();
            alert.show();

        });

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager stores nothing for this adapter, and restoreState ignores
        // whatever it is given.
        return null;
    }

    public void addAll(ArrayList<ImageSlider> imageSliders) {
        this.imageSliders.addAll(imageSliders);
    }

    public void clear() {
        this.imageSliders.clear();
    }
}
