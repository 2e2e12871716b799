/*
 * Holds typed references to the product image, the price text and the product name text of a home
 * product cell. CellProductHomeBindingImpl looks the views up and passes them in once, and the
 * fields stay fixed after that.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_product_home.xml, hand-written in the data binding compiler's form. */
public abstract class CellProductHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvProdukName;

    /**
     * The parameter order is image, tvPrice, tvProdukName, and the subclass must follow it when
     * casting its slots.
     */
    protected CellProductHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView tvPrice, TextView tvProdukName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.tvPrice = tvPrice;
        this.tvProdukName = tvProdukName;
    }
}
