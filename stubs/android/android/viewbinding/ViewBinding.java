// A stand-in: com.android.databinding:viewbinding, which declares this interface (implemented by
// ViewDataBinding), isn't served.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
