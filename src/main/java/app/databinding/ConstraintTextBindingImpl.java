package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainLayoutBinding;

/**
 * The test home fragment layout has no binding expressions.
 */
public class ConstraintTextBindingImpl extends PlainLayoutBinding {
    public ConstraintTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
