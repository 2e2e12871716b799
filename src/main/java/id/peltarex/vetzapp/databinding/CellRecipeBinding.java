/*
 * Holds typed references to the four text views of a recipe cell: content, dokterName, petName and
 * roomId. CellRecipeBindingImpl finds these views and passes them to the constructor once.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/** Binding of layout/cell_recipe.xml, hand-written in the data binding compiler's form. */
public abstract class CellRecipeBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;

    @NonNull
    public final TextView dokterName;

    @NonNull
    public final TextView petName;

    @NonNull
    public final TextView roomId;

    /**
     * The parameters follow the alphabetical order of the fields, not the slot order the subclass
     * uses, so the subclass reorders its slots to match.
     */
    protected CellRecipeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView content, TextView dokterName, TextView petName, TextView roomId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.dokterName = dokterName;
        this.petName = petName;
        this.roomId = roomId;
    }
}
