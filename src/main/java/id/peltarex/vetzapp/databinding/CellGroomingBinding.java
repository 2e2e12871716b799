/*
 * Exposes four views of the cell_grooming layout, an ImageView and three TextViews, as public
 * final fields set once by the protected constructor called from CellGroomingBindingImpl.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_grooming.xml, hand-written in the data binding compiler's form. */
public abstract class CellGroomingBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView telp;

    /**
     * Hands the root and field count to ViewDataBinding, then stores each view exactly as passed.
     */
    protected CellGroomingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView address, ImageView image, TextView name, TextView telp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.image = image;
        this.name = name;
        this.telp = telp;
    }
}
