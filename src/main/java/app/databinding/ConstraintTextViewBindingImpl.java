package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainLayoutBinding;

/**
 * The test notifications fragment layout has no binding expressions.
 */
public class ConstraintTextViewBindingImpl extends PlainLayoutBinding {
    public ConstraintTextViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
