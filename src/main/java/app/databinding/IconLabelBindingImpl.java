/*
 * Binds the icon-label layout without any variables or observed fields, so each binding pass
 * writes fixed values. These are no background or tint color, a hidden icon, a loadImage call with
 * 0 and null arguments, and no label text. invalidateAll sets the flags and requests a rebind, and
 * executeBindings clears them before writing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.cards.ui.CardBindingsKt;

public class IconLabelBindingImpl extends IconLabelBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // With no includes and no id-mapped views, mapBindings fills all three slots: 0 container,
        // 1 icon, 2 label.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public IconLabelBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private IconLabelBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[0], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);

        // Replaced by 2 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.iconImage.setTag(null);
        this.labelText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int visibility = 0;

        // 0x3 covers bit 2 from invalidateAll and bit 1, which nothing in this class sets;
        // whenever a pass runs, the icon ends up hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= 0x8L;
            }
            visibility = View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            CardBindingsKt.setBackgroundColor(this.container, 0);
            CardBindingsKt.setImageTintColor(this.iconImage, 0);
            this.iconImage.setVisibility(visibility);
            CardBindingsKt.loadImage(this.iconImage, 0, null, null, null, null, null);
            TextViewBindingAdapter.setText(this.labelText, null);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
