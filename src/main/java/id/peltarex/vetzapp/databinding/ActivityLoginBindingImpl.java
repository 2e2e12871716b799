/*
 * Builds the login binding by collecting the layout's views into a seven-slot array, with each id
 * placed at its slot by sViewsWithIds, and handing them to the parent in its parameter order. The
 * layout has no variables or expressions, so the remaining methods only track one pending rebind.
 * The constructor marks it dirty through invalidateAll and executeBindings clears it.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import id.peltarex.vetzapp.R;

/** The tagged root is bindings[0]; the views with ids follow in layout order. */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot here must match an index cast in the private constructor; for example,
        // btn_masuk is slot 5 and arrives as bindings[5].
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.phone, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.cb_show, 4);
        sViewsWithIds.put(R.id.btn_masuk, 5);
        sViewsWithIds.put(R.id.btn_register, 6);
    }

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the array length: slot 0 plus the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's alphabetical parameters, so bindings[5]
        // (btn_masuk) comes first and bindings[1] (toolbar) last.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (CheckBox) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (Toolbar) bindings[1]
            );
        root.setTag(null);
        // setRootTag records this binding on the root, so the root view can be mapped back to it.
        setRootTag(root);
        // Queues the first binding pass, which has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because the layout has only this single invalidation flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock makes the read of the 64-bit flag consistent with writes made on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the same lock that hasPendingBindings reads, so a check from another
            // thread sees either the whole old value or the whole new one.
            mDirtyFlags = 0;
        }
        // the layout has no binding expressions
    }

    /**
     * Starts with every bit set; the invalidateAll call in the constructor then narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
