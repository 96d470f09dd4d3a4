/*
 * Locates the legal-information views once, when constructed, and passes them to the abstract
 * binding in parameter order. With no expressions or variables, the bind cycle is only
 * bookkeeping. invalidateAll marks a pass as pending and schedules it, hasPendingBindings reports
 * that mark, and executeBindings clears it.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import privacy.R;

/**
 * Locates the views of gdpr_legal_info_fragment; no binding expressions.
 */
public class ScrollShadowBindingImpl extends ScrollShadowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11 follow the order of the super constructor's parameters. Slot 0 is the root
        // LinearLayout, which is found without an id.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.caption_view, 2);
        sViewsWithIds.put(R.id.value_one, 3);
        sViewsWithIds.put(R.id.value_two, 4);
        sViewsWithIds.put(R.id.value_three, 5);
        sViewsWithIds.put(R.id.value_four, 6);
        sViewsWithIds.put(R.id.value_five, 7);
        sViewsWithIds.put(R.id.value_six, 8);
        sViewsWithIds.put(R.id.value_seven, 9);
        sViewsWithIds.put(R.id.value_eight, 10);
        sViewsWithIds.put(R.id.value_nine, 11);
    }

    public ScrollShadowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root and eleven views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ScrollShadowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.lanrilor.privacy.ui.AWPrivacyToolbar) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pass pending, so hasPendingBindings reports true until the first
        // executeBindings.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so only the pending mark is reset.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
