/*
 * Binds a layout that has no expressions. It only maps the LinearLayout container and the
 * RecyclerView, which is found by id, and its binding pass just clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.R;

public class ItemListBindingImpl extends ItemListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Bind the child view
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is located by its id into slot 1, and slot 0 is the container root.
        sViewsWithIds.put(R.id.item_list, 1);
    }

    public ItemListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ItemListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RecyclerView) bindings[1], (LinearLayout) bindings[0]);

        // Overwritten with 1 by invalidateAll below.
        mDirtyFlags = -1;
        this.container.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing depends on data, so a pass only clears the flags that invalidateAll set, letting
        // hasPendingBindings report false until the next invalidation.
        synchronized (this){
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this){
            if(mDirtyFlags != 0){
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this){
            mDirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
