package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * The all-comments layout has no binding expressions.
 */
public class CommentsAllBindingImpl extends PlainLayoutBinding {
    public CommentsAllBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
