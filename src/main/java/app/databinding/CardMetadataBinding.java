package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.tiles.LongCardData;

/**
 * Metadata section of the long card, bound to the card model.
 */
public abstract class CardMetadataBinding extends ViewDataBinding {
    protected LongCardData model;

    protected CardMetadataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setModel(LongCardData model);

    public LongCardData getModel() {
        return model;
    }
}
