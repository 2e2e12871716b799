/*
 * Exposes four views of the cell_mypet layout, three TextViews and the ImageView img, as public
 * final fields set once by the protected constructor that CellMypetBindingImpl calls.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_mypet.xml, hand-written in the data binding compiler's form. */
public abstract class CellMypetBinding extends ViewDataBinding {
    @NonNull
    public final TextView age;

    @NonNull
    public final TextView breed;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView name;

    /**
     * Passes the root on to ViewDataBinding, then keeps each view argument unchanged.
     */
    protected CellMypetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView age, TextView breed, ImageView img, TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.age = age;
        this.breed = breed;
        this.img = img;
        this.name = name;
    }
}
