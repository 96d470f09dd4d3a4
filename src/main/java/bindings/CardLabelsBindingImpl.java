package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * The card labels layout has no binding expressions.
 */
public class CardLabelsBindingImpl extends PlainLayoutBinding {
    public CardLabelsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
