/*
 * Exposes three TextViews of the cell_history_chat layout, dokter, pet and room, as public final
 * fields set once by the protected constructor that CellHistoryChatBindingImpl calls.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/** Binding of layout/cell_history_chat.xml, hand-written in the data binding compiler's form. */
public abstract class CellHistoryChatBinding extends ViewDataBinding {
    @NonNull
    public final TextView dokter;

    @NonNull
    public final TextView pet;

    @NonNull
    public final TextView room;

    /**
     * Stores the views in parameter order after ViewDataBinding takes the root.
     */
    protected CellHistoryChatBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView dokter, TextView pet, TextView room) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dokter = dokter;
        this.pet = pet;
        this.room = room;
    }
}
