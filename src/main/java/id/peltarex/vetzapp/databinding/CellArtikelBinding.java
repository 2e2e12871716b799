/*
 * Abstract binding for an article row with two groups of views: firstView with bigImage,
 * bigCategory, bigTitle and bigDate, and secondView with image, category, title and date. All ten
 * are final fields set once in the constructor.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Binding of layout/cell_artikel.xml, hand-written in the data binding compiler's form. */
public abstract class CellArtikelBinding extends ViewDataBinding {
    @NonNull
    public final TextView bigCategory;

    @NonNull
    public final TextView bigDate;

    @NonNull
    public final ImageView bigImage;

    @NonNull
    public final TextView bigTitle;

    @NonNull
    public final TextView category;

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout firstView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout secondView;

    @NonNull
    public final TextView title;

    /**
     * The ten views arrive in alphabetical order of field name, and the Impl must pass them in the
     * same order.
     */
    protected CellArtikelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView bigCategory, TextView bigDate, ImageView bigImage, TextView bigTitle,
            TextView category, TextView date, LinearLayout firstView, ImageView image,
            LinearLayout secondView, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bigCategory = bigCategory;
        this.bigDate = bigDate;
        this.bigImage = bigImage;
        this.bigTitle = bigTitle;
        this.category = category;
        this.date = date;
        this.firstView = firstView;
        this.image = image;
        this.secondView = secondView;
        this.title = title;
    }
}
