/*
 * Builds the device-management screen binding and keeps its included header binding in step with
 * it. Each lifecycle call on the outer binding reaches the header too: invalidateAll and
 * hasPendingBindings consult it, executeBindings runs its pass, and setLifecycleOwner forwards the
 * owner. The outer layout has no expressions, so its own flag only marks a pending pass.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import privacy.R;

/**
 * Locates the views of gdpr_privacy_device_management_fragment and binds the included header; no binding expressions.
 */
public class RecyclerListBindingImpl extends RecyclerListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside slot 1, and its binding, inflated from
        // gdpr_privacy_device_management_common, takes slot 2. The 6 above is the total number of
        // slots.
        sIncludes.setIncludes(1, new String[]{"gdpr_privacy_device_management_common"}, new int[]{2}, new int[]{privacy.LayoutIds.gdpr_privacy_device_management_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overlay, 3);
        sViewsWithIds.put(R.id.gdpr_privacy_dm_scroll_view, 4);
        sViewsWithIds.put(R.id.gdpr_privacy_dm_list, 5);
    }

    public RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[5], (CardTextBinding) bindings[2], (com.lanrilor.privacy.ui.AWPrivacyToolbar) bindings[3], (android.view.View) bindings[1], (android.view.View) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.deviceManagement.setTag(null);
        // Registers the header as a child binding, so the runtime treats it as part of this
        // binding.
        setContainedBinding(this.headerInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Invalidating the header as well makes a full rebind refresh both layouts. Resetting only
        // the local flag would leave the header's bindings as they were.
        headerInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change pending in the header alone still counts as pending for the whole screen.
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the header's pending bindings in the same pass, after the outer flag is cleared.
        executeBindingsOn(headerInclude);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header then observes with the same lifecycle owner as the outer binding.
        headerInclude.setLifecycleOwner(lifecycleOwner);
    }
}
