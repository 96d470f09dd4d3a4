/*
 * Abstract holder for an icon-and-label row: a container layout, an image view and a text view,
 * all set once by a subclass constructor and exposed as final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView labelText;

    protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, AppCompatImageView iconImage, AppCompatTextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
