/*
 * Binds a layout whose root is a LinearLayout holding a Button, an icon and two text views, which
 * become fields of ActionRowBinding. There are no variables and no observed fields, so the only
 * flag work is this: invalidateAll sets bit 1, hasPendingBindings then reports true, and
 * executeBindings clears the bit without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanrilor.visionux.ui.components.Button;

import res.IdResources;

public class ActionButtonBinding extends ActionRowBinding {

    public ActionButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into a 5-slot array. Slot 0 is the root, and slots 1 to
        // 4 are the views whose IDs are keyed in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActionButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match sViewsWithIds: slot 4 is the button, slots 1 and 2 are the text
        // views and slot 3 is the icon. localFieldCount 0 means no observables are registered.
        super(bindingComponent, root, 0, (Button) bindings[4], (TextView) bindings[1], (AppCompatImageView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        // Clears the tag that mapBindings used to locate the root view, after the root has been
        // read.
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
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
        sparseIntArray.put(IdResources.secondaryText, 1);
        sparseIntArray.put(IdResources.badgeText, 2);
        sparseIntArray.put(IdResources.icon, 3);
        sparseIntArray.put(IdResources.button, 4);
    }
    private long mDirtyFlags;
    // views
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
