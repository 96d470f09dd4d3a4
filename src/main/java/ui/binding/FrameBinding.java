/*
 * Abstract data binding for a layout whose root is a FrameLayout, exposed as frameContainer;
 * FrameBindingImpl passes in the mapped root through the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import privacy.LayoutIds;
import android.widget.FrameLayout;

/** Binding of gdpr_privacy_main: the frame the privacy screens go in. */
public abstract class FrameBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;

    /**
     * localFieldCount goes to ViewDataBinding; the Impl passes 0.
     */
    protected FrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameContainer) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
    }
}
