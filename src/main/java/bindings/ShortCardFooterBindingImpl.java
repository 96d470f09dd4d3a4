/*
 * Maps the short card footer's root and six views (title, icon, subtitle, chevron, section header
 * and footer text) and keeps a CardViewModel as the detail view model. setDetailViewModel, reached
 * through BR.model in setVariable, stores the model, sets bit 1 of mDirtyFlags and requests a
 * rebind. executeBindings clears the flags but writes none of the six views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.DetailBinding;
import app.databinding.HeaderView;
import com.lanrilor.visionux.core.BR;
import viewmodels.CardViewModel;

/**
 * The short card's footer layout has no binding expressions; the model is kept for the host.
 */
public class ShortCardFooterBindingImpl extends DetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * -1 leaves the binding pending until its first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ShortCardFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root first, then the six views in the order the super call casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ShortCardFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (AppCompatImageView) bindings[2], (TextView) bindings[3], (AppCompatImageView) bindings[4], (HeaderView) bindings[5], (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The views mapBindings located have their tags cleared once they are held in fields.
        this.title.setTag(null);
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.chevron.setTag(null);
        this.section.setTag(null);
        this.footer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setDetailViewModel(CardViewModel value) {
        this.detailViewModel = value;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // The change is announced under BR.model, the id setVariable matches, not under a separate
        // detail id.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            // A value under BR.model that is not a CardViewModel fails this cast.
            setDetailViewModel((CardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are consumed with nothing to write.
            mDirtyFlags = 0;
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
