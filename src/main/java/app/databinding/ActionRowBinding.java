/*
 * Holds the four views that a subclass locates in the layout, as public final fields that screens
 * read directly. Each field is set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.lanrilor.visionux.ui.components.Button;

/** Base binding of pattern_empty_state: header, sub-header, image and action button. */
public abstract class ActionRowBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView header;
    public final AppCompatImageView image;
    public final TextView subHeader;

    /**
     * The views after localFieldCount are assigned by position, so a subclass must pass the
     * button, header, image and sub-header in this order.
     */
    protected ActionRowBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton,
                               TextView header, AppCompatImageView image, TextView subHeader) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.header = header;
        this.image = image;
        this.subHeader = subHeader;
    }
}
