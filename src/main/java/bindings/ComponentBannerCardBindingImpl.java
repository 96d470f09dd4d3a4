package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * The banner card layout has no binding expressions.
 */
public class ComponentBannerCardBindingImpl extends PlainLayoutBinding {
    public ComponentBannerCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
