/*
 * Finds the page-list views once, at construction, and hands them to the abstract binding's
 * fields. Because no expressions exist, the dirty flag only records whether a pass is pending:
 * invalidateAll sets it, and executeBindings clears it without touching any view.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import privacy.R;

/**
 * Locates the views of pdf_view_activity; no binding expressions.
 */
public class ProgressListBindingImpl extends ProgressListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. The constructor casts slots 1 to 4 to
        // the field types, so a slot changed here needs the same change in that cast.
        sViewsWithIds.put(R.id.empty_view, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.status_text, 4);
    }

    public ProgressListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root LinearLayout at 0 and the four views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProgressListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ProgressBar) bindings[3], (android.view.View) bindings[1], (com.lanrilor.privacy.ui.views.PinchZoomRecyclerView) bindings[2], (android.widget.TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // The layout declares no variables, so every id is refused.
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
    }
}
