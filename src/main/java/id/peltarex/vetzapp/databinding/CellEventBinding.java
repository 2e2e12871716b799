/*
 * Exposes eight views of the cell_event layout, one ImageView and seven TextViews, as public final
 * fields. CellEventBindingImpl finds them by id and hands them to the protected constructor, which
 * stores them once, so the fields cannot be reassigned afterwards.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_event.xml, hand-written in the data binding compiler's form. */
public abstract class CellEventBinding extends ViewDataBinding {
    @NonNull
    public final TextView email;

    @NonNull
    public final TextView end;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView organizer;

    @NonNull
    public final TextView phone;

    @NonNull
    public final TextView start;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView venue;

    /**
     * Parameters are in the same order as the fields, email first and venue last, while
     * ViewDataBinding receives the root and field count first.
     */
    protected CellEventBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView email, TextView end, ImageView image, TextView organizer, TextView phone,
            TextView start, TextView title, TextView venue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.email = email;
        this.end = end;
        this.image = image;
        this.organizer = organizer;
        this.phone = phone;
        this.start = start;
        this.title = title;
        this.venue = venue;
    }
}
