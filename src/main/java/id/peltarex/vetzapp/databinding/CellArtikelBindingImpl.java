/*
 * Builds the article-row binding by collecting ten views with ids into an eleven-slot array and
 * passing them to the parent in its alphabetical parameter order. Nothing in the layout is bound
 * to data, so the flag methods only mark one empty rebind as pending and then done.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.peltarex.vetzapp.R;

/** The tagged root is bindings[0]; the views with ids follow in layout order. */
public class CellArtikelBindingImpl extends CellArtikelBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order: first_view is 1, its four big views are 2 to 5, second_view
        // is 6, and the four small views are 7 to 10.
        sViewsWithIds.put(R.id.first_view, 1);
        sViewsWithIds.put(R.id.big_image, 2);
        sViewsWithIds.put(R.id.big_category, 3);
        sViewsWithIds.put(R.id.big_title, 4);
        sViewsWithIds.put(R.id.big_date, 5);
        sViewsWithIds.put(R.id.second_view, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.category, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.date, 10);
    }

    public CellArtikelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: slot 0 plus ten views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private CellArtikelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots into the parent's parameters, so bindings[3] (big_category) comes
        // first and bindings[9] (title) last.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[9]
            );
        root.setTag(null);
        // Records this binding on the root before the first pass is queued.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit marks the only pending rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps the 64-bit read consistent with writes from other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock shared with hasPendingBindings.
            mDirtyFlags = 0;
        }
        // the layout has no binding expressions
    }

    /**
     * All bits start set, until the constructor's invalidateAll narrows them to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
