/*
 * Abstract binding for the my-toko layout, whose only named view is the toolbar, set once through
 * the constructor.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

/** Binding of layout/activity_my_toko.xml, hand-written in the data binding compiler's form. */
public abstract class ActivityMyTokoBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    /**
     * The Impl passes in the view it finds at slot 1.
     */
    protected ActivityMyTokoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
