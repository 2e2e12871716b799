/*
 * Exposes two views of the cell_pet_home layout, the ImageView image and the TextView tvName, as
 * public final fields set once by the protected constructor called from CellPetHomeBindingImpl.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_pet_home.xml, hand-written in the data binding compiler's form. */
public abstract class CellPetHomeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView tvName;

    /**
     * Stores each view unchanged after ViewDataBinding takes the root.
     */
    protected CellPetHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView image, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.tvName = tvName;
    }
}
