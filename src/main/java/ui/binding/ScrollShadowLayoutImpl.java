package ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Locates the views of layout-sw600dp/gdpr_legal_info_fragment, which has the same views as the default variant.
 */
public class ScrollShadowLayoutImpl extends ScrollShadowBindingImpl {
    public ScrollShadowLayoutImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
