/*
 * Declares the privacy row binding's view fields and its view-model slot, and leaves the setter to
 * the concrete subclass. inflate builds the row layout through the data-binding runtime with the
 * default component, and the runtime returns the generated implementation.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import privacy.LayoutIds;
import android.widget.TextView;

import com.lanrilor.privacy.ui.PrivacyItem2;

/** Binding of gdpr_privacy_settings_list_item: one privacy row. */
public abstract class ItemTextBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final View dividerView;

    /**
     * Written by the subclass's setViewModel. getViewModel returns it unchanged, so it is null
     * until a model is set.
     */
    protected PrivacyItem2 mViewModel;

    public abstract void setViewModel(PrivacyItem2 viewModel);

    public PrivacyItem2 getViewModel() {
        return mViewModel;
    }

    protected ItemTextBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView subtitleText, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller adds the row
     * itself.
     */
    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.gdpr_privacy_settings_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
