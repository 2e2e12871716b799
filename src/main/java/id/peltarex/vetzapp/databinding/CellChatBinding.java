/*
 * Abstract binding for one chat row with a left set of views (date, image, text) and a right set
 * (date, image, text and a statusRight image), each stored once by the constructor.
 */
package id.peltarex.vetzapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** Binding of layout/cell_chat.xml, hand-written in the data binding compiler's form. */
public abstract class CellChatBinding extends ViewDataBinding {
    @NonNull
    public final TextView leftDate;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightDate;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final ImageView statusRight;

    /**
     * The seven views arrive in alphabetical order of field name, so an implementation must cast
     * its slots in that order.
     */
    protected CellChatBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView leftDate, ImageView leftImage, TextView leftText, TextView rightDate,
            ImageView rightImage, TextView rightText, ImageView statusRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftDate = leftDate;
        this.leftImage = leftImage;
        this.leftText = leftText;
        this.rightDate = rightDate;
        this.rightImage = rightImage;
        this.rightText = rightText;
        this.statusRight = statusRight;
    }
}
