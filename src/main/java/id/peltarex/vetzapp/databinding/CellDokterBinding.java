/*
 * Exposes five views of the cell_dokter layout as public final fields, set once by the protected
 * constructor, which CellDokterBindingImpl calls with the views it found by id.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_dokter.xml, hand-written in the data binding compiler's form. */
public abstract class CellDokterBinding extends ViewDataBinding {
    @NonNull
    public final TextView address;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView kota;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView tipe;

    /**
     * Passes the root and local field count to ViewDataBinding, then stores each view argument as
     * given, without null checks.
     */
    protected CellDokterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView address, ImageView image, TextView kota, TextView name, TextView tipe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.image = image;
        this.kota = kota;
        this.name = name;
        this.tipe = tipe;
    }
}
