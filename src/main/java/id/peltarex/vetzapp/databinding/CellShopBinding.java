/*
 * Holds typed references to the image and the name view of a shop cell; CellShopBindingImpl finds
 * both views and passes them to the constructor once.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_shop.xml, hand-written in the data binding compiler's form. */
public abstract class CellShopBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    /**
     * The image argument must come before the name argument, matching the slots 1 and 2 that the
     * subclass casts.
     */
    protected CellShopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.name = name;
    }
}
