package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton;

/**
 * Single-line banner: its two action buttons.
 */
public abstract class ProgressButtonBinding extends ViewDataBinding {
    public final ProgressButton primaryActionButton;
    public final ProgressButton secondaryActionButton;

    protected ProgressButtonBinding(Object bindingComponent, View root, int localFieldCount, ProgressButton primaryActionButton, ProgressButton secondaryActionButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryActionButton = primaryActionButton;
        this.secondaryActionButton = secondaryActionButton;
    }
}
