package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.ComponentBannerInformationBindingImpl;

/**
 * The information banner on wide screens (layout-sw600dp): the same views as the default layout.
 */
public class LinearTextBindingImpl extends ComponentBannerInformationBindingImpl {
    public LinearTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
