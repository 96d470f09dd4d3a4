/*
 * Binds a layout with no variables or expressions. frameContainer is the root view itself, and the
 * dirty flag only tracks whether the one scheduled, empty rebind has run.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import privacy.R;

/**
 * Locates the frame of gdpr_privacy_main; the layout has no binding expressions.
 */
public class FrameBindingImpl extends FrameBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // There are no ids to look up: with a count of 1, mapBindings fills only slot 0, the
        // tagged root.
        sViewsWithIds = new SparseIntArray();
    }

    public FrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0]);
        // Clears the tag that mapBindings used to find the root, which leaves frameContainer
        // untagged.
        this.frameContainer.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules a rebind; hasPendingBindings stays true until
        // executeBindings resets it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
