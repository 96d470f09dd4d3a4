package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * The test dashboard fragment layout has no binding expressions.
 */
public class TestFragmentDashboardBindingImpl extends PlainLayoutBinding {
    public TestFragmentDashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
