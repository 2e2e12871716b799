/*
 * Abstract binding for the login layout, exposing its toolbar, phone and password fields,
 * show-password checkbox and two buttons as final fields that the constructor sets once.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

/** Binding of layout/activity_login.xml, hand-written in the data binding compiler's form. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final Button btnMasuk;

    @NonNull
    public final Button btnRegister;

    @NonNull
    public final CheckBox cbShow;

    @NonNull
    public final EditText password;

    @NonNull
    public final EditText phone;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters follow the alphabetical field order, which the Impl's cast list must match;
     * swapping two arguments of the same type would bind the wrong view without any error.
     */
    protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button btnMasuk, Button btnRegister, CheckBox cbShow, EditText password, EditText phone,
            Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMasuk = btnMasuk;
        this.btnRegister = btnRegister;
        this.cbShow = cbShow;
        this.password = password;
        this.phone = phone;
        this.toolbar = toolbar;
    }
}
