package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainLayoutBinding;

/**
 * The banner list layout has no binding expressions.
 */
public class ButtonRecyclerBindingImpl extends PlainLayoutBinding {
    public ButtonRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
