/*
 * Abstract binding for the registration layout, holding its toolbar, username, password, email and
 * phone fields, register button and progress bar as final fields set once in the constructor.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

/** Binding of layout/activity_register.xml, hand-written in the data binding compiler's form. */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRegister;

    @NonNull
    public final EditText email;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final EditText password;

    @NonNull
    public final EditText phone;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText username;

    /**
     * Parameters are in alphabetical order of field name, not layout order; the Impl reorders its
     * array to match.
     */
    protected ActivityRegisterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button btnRegister, EditText email, ProgressBar loading, EditText password,
            EditText phone, Toolbar toolbar, EditText username) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.email = email;
        this.loading = loading;
        this.password = password;
        this.phone = phone;
        this.toolbar = toolbar;
        this.username = username;
    }
}
