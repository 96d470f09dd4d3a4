/*
 * Data-binding base for the double-line banner, exposing its message view and both ProgressButton
 * actions as final fields.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton;

/**
 * Double-line banner: the message above its two action buttons.
 */
public abstract class ComponentBannerDoubleLineBinding extends ViewDataBinding {
    public final TextView messageText;
    public final ProgressButton primaryActionButton;
    public final ProgressButton secondaryActionButton;

    /**
     * The bindingComponent, root and localFieldCount go to ViewDataBinding unchanged, and the
     * views are stored as given.
     */
    protected ComponentBannerDoubleLineBinding(Object bindingComponent, View root, int localFieldCount, TextView messageText, ProgressButton primaryActionButton, ProgressButton secondaryActionButton) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.primaryActionButton = primaryActionButton;
        this.secondaryActionButton = secondaryActionButton;
    }
}
