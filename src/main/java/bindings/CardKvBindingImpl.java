/*
 * Fills the long card's container with one key-value row per entry of a LongCardData's details.
 * setModel and invalidateAll set bits 1 and 2 of mDirtyFlags and schedule a rebind.
 * executeBindings snapshots and clears the flags under lock, then empties the container. When the
 * model and its details are present, it adds the rows again.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.CardLinkTilesBinding;
import app.cards.ui.CardBindingsKt;
import app.tiles.LongCardData;
import com.lanrilor.visionux.core.BR;

/**
 * The long card's key-value rows: one row per entry of the card's details.
 */
public class CardKvBindingImpl extends CardLinkTilesBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * -1 marks the binding pending until its first pass clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CardKvBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: the root container is the only mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CardKvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(LongCardData value) {
        this.model = value;
        synchronized (this) {
            // After construction then setModel, the flags go from 2 to 3; either bit makes the
            // next pass rebuild the rows.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((LongCardData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so edits inside the details reach the rows only through another
        // setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LongCardData model = this.model;
        if ((dirtyFlags & 3L) != 0) {
            // addKeyValueRows appends, so the rows of an earlier model go first
            mboundView0.removeAllViews();
            // With a null model or null details, the container is left empty after the clear
            // above.
            if (model != null && model.getDetails() != null) {
                CardBindingsKt.addKeyValueRows(mboundView0, model.getDetails(), model);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
