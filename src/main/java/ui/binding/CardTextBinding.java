/*
 * Abstract data binding for a section header layout that exposes its header TextView;
 * CardTextBindingImpl finds that view and passes it in through the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import privacy.LayoutIds;
import android.widget.TextView;

/** Binding of gdpr_privacy_device_management_common: a section header. */
public abstract class CardTextBinding extends ViewDataBinding {
    public final TextView headerTitle;

    /**
     * The Impl passes 0 local fields, so nothing is observed.
     */
    protected CardTextBinding(Object bindingComponent, View root, int localFieldCount, TextView headerTitle) {
        super(bindingComponent, root, localFieldCount);
        this.headerTitle = headerTitle;
    }
}
