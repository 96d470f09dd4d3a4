/*
 * Binds a LongCardData to a LinearLayout that shows its list items. setViewModel registers the
 * model as observable slot 0, so a BR._all notification from it reaches onChangeModel. Both paths
 * set dirty bit 1 and request a rebind. executeBindings then hides the layout when the item list
 * is missing or empty, and passes the items and the model to CardBindingsKt.addSectionalKeyValues.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.cards.ui.CardBindingsKt;
import app.tiles.ListItemModel;
import app.tiles.LongCardData;

import com.lanrilor.visionux.core.BR;

import java.util.List;

public class ListBinding extends LinearLayoutBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public ListBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root) {
        // sViewsWithIds is null, so only tagged views fill the single slot, which here is the root
        // LinearLayout.
        this(dataBindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(dataBindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0, which updateRegistration in setViewModel
        // uses.
        super(dataBindingComponent, root, 1, (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes made while binding set fresh
            // bits and trigger another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LongCardData model = this.viewModel;
        List<ListItemModel> items = null;
        int visibility = 0;
        // Bit 1 comes from model changes and setViewModel, and bit 2 from invalidateAll(); either one means
        // rebind. Bits 4 and 8 only record the empty check and are not read again.
        long modelChanged = dirtyFlags & 3L;
        if (modelChanged != 0L) {
            if (model != null) {
                items = model.getItems();
            }
            // A null model or a null list counts as empty. Example: 0 items gives visibility 8
            // (View.GONE), while 3 items leaves it at 0 (View.VISIBLE).
            boolean empty = (items != null ? items.size() : 0) == 0;
            if (modelChanged != 0L) {
                if (empty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if (empty) {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.root.setVisibility(visibility);
            // Runs on every rebind; when the model is null, both items and model are passed as
            // null.
            CardBindingsKt.addSectionalKeyValues(this.root, items, model);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeModel((LongCardData) object, fieldId);
    }

    private boolean onChangeModel(LongCardData model, int fieldId) {
        // Only whole-object changes (BR._all) cause a rebind; a change to a single property
        // returns false and is ignored.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(LongCardData model) {
        // Registers the new model for change callbacks in slot 0, replacing any earlier
        // registration in that slot.
        updateRegistration(0, model);
        this.viewModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.lanrilor.visionux.core.BR.model == variableId) {
            setViewModel((app.tiles.LongCardData) variable);
            return true;
        }
        return false;
    }
}
