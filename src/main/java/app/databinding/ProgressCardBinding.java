/*
 * Binds a ConstraintLayout-rooted progress card to the view fields of ProgressActionBinding. The
 * constructor maps seven slots, clears the root tag and calls invalidateAll, which sets dirty bit
 * 1 and requests a rebind. executeBindings only clears the flags, since no variable or observed
 * field feeds any view. setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrilor.visionux.ui.components.Button;
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton;

import res.IdResources;

public class ProgressCardBinding extends ProgressActionBinding {

    public ProgressCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root in slot 0, and the six IDs listed in sViewsWithIds in slots 1 to
        // 6.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProgressCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow sViewsWithIds (primaryText 4, secondaryText 2, icon 1,
        // progressButton 5, actionButton 6, badgeText 3) and are reordered to match the superclass
        // parameter order.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[2], (AppCompatImageView) bindings[1], (ProgressButton) bindings[5], (Button) bindings[6], (TextView) bindings[3]);
        // The -1 start is overwritten by invalidateAll a few lines later, so hasPendingBindings
        // reports true until the first executeBindings.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Synchronized so it reads the flags under the same lock that invalidateAll and
        // executeBindings use when writing them.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(IdResources.icon, 1);
        sparseIntArray.put(IdResources.secondaryText, 2);
        sparseIntArray.put(IdResources.badgeText, 3);
        sparseIntArray.put(IdResources.primaryText, 4);
        sparseIntArray.put(IdResources.progressButton, 5);
        sparseIntArray.put(IdResources.actionButton, 6);
    }
    private long mDirtyFlags;
    // views
    private final ConstraintLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
