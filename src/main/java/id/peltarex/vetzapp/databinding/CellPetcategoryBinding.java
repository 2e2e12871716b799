/*
 * Exposes two views of the cell_petcategory layout, the ImageView img and the TextView name, as
 * public final fields set once by the protected constructor that CellPetcategoryBindingImpl calls.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_petcategory.xml, hand-written in the data binding compiler's form. */
public abstract class CellPetcategoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView name;

    /**
     * Stores both views as passed after ViewDataBinding takes the root.
     */
    protected CellPetcategoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView img, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.name = name;
    }
}
