package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Locates the views of layout-v28/component_horizontal_tiles_container, which has the same views as the default
 * variant.
 */
public class ButtonBarrierBindingAltImpl extends ButtonBarrierBindingImpl {
    public ButtonBarrierBindingAltImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
