package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import viewmodels.CardViewModel;

/**
 * Header row of the short card, bound to the card model.
 */
public abstract class ShortCardHeaderBinding extends ViewDataBinding {
    protected CardViewModel model;

    protected ShortCardHeaderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setModel(CardViewModel model);

    public CardViewModel getModel() {
        return model;
    }
}
