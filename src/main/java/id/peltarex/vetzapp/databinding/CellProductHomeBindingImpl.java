/*
 * Walks the inflated cell once to collect the image, product name and price views, and hands them
 * to CellProductHomeBinding. The layout has no variables or binding expressions, so the dirty flag
 * is the only state. The constructor's invalidateAll sets the flag and requests a rebind,
 * executeBindings resets it to zero, and hasPendingBindings just tests it for non-zero.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import id.peltarex.vetzapp.R;

/** The tagged root is bindings[0]; the views with ids follow in layout order. */
public class CellProductHomeBindingImpl extends CellProductHomeBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        // tv_produk_name takes slot 2 and tv_price takes slot 3; the private constructor must cast
        // the same indices.
        sViewsWithIds.put(R.id.tv_produk_name, 2);
        sViewsWithIds.put(R.id.tv_price, 3);
    }

    public CellProductHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CellProductHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass wants tvPrice before tvProdukName, so slot 3 is passed ahead of slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // the layout has no binding expressions
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
