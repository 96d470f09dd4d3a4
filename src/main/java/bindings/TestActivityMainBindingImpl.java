package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * The test activity layout has no binding expressions.
 */
public class TestActivityMainBindingImpl extends PlainLayoutBinding {
    public TestActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
