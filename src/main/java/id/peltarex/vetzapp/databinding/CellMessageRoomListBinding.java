/*
 * Exposes six views of the cell_message_room_list layout as public final fields: five TextViews
 * and mark, which is typed only as a plain View. CellMessageRoomListBindingImpl finds them and
 * calls the protected constructor, which stores each one once.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/** Binding of layout/cell_message_room_list.xml, hand-written in the data binding compiler's form. */
public abstract class CellMessageRoomListBinding extends ViewDataBinding {
    @NonNull
    public final TextView active;

    @NonNull
    public final TextView closed;

    @NonNull
    public final TextView dokter;

    /**
     * Declared as View, so callers get no TextView methods on it.
     */
    @NonNull
    public final View mark;

    @NonNull
    public final TextView pet;

    @NonNull
    public final TextView room;

    protected CellMessageRoomListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView active, TextView closed, TextView dokter, View mark, TextView pet,
            TextView room) {
        super(_bindingComponent, _root, _localFieldCount);
        this.active = active;
        this.closed = closed;
        this.dokter = dokter;
        this.mark = mark;
        this.pet = pet;
        this.room = room;
    }
}
