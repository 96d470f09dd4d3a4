/*
 * Wraps the banner layout, made of a divider view plus information, double-line and single-line
 * parts that are separate included bindings. The included-layouts table tells mapBindings where to
 * build those child bindings, and the constructor registers them as contained. executeBindings,
 * hasPendingBindings and invalidateAll pass each call down to the three children, so the banner is
 * settled only when they are.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding.ProgressButtonBinding;
import databinding.BannerBinding;
import databinding.ComponentBannerDoubleLineBinding;
import databinding.ComponentBannerInformationBinding;
import res.BindingIds;

/**
 * The banner layout has no binding expressions of its own; its three sub-banners are included bindings.
 */
public class ComponentBannerBindingImpl extends BannerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The includes hang off slot 0, the root, and fill slots 2, 3 and 4 with the named
        // layouts; their ids are in the last array. Slot 1 is the divider.
        sIncludes.setIncludes(0, new String[]{"component_banner_information", "component_banner_double_line", "component_banner_single_line"}, new int[]{2, 3, 4}, new int[]{BindingIds.bannerInformation, BindingIds.bannerDoubleLine, BindingIds.bannerSingleLine});
        sViewsWithIds = null;
    }

    public ComponentBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, the divider and the three child bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ComponentBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (ComponentBannerInformationBinding) bindings[2], (ComponentBannerDoubleLineBinding) bindings[3], (ProgressButtonBinding) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionDivider.setTag(null);
        // Marks each child as contained by this binding before the first rebind request.
        setContainedBinding(this.informationBanner);
        setContainedBinding(this.expandedActionBanner);
        setContainedBinding(this.collapsedActionBanner);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused.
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
            // The flags are cleared but not read, because the banner has no expression of its own
            // to write.
            mDirtyFlags = 0;
        }
        // The children flush their pending work in the same pass, in this order.
        executeBindingsOn(informationBanner);
        executeBindingsOn(expandedActionBanner);
        executeBindingsOn(collapsedActionBanner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then the children in order; the first pending one answers
        // true.
        if (informationBanner.hasPendingBindings()) {
            return true;
        }
        if (expandedActionBanner.hasPendingBindings()) {
            return true;
        }
        if (collapsedActionBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The children are invalidated too, so a full invalidate rewrites the whole tree.
        informationBanner.invalidateAll();
        expandedActionBanner.invalidateAll();
        collapsedActionBanner.invalidateAll();
        requestRebind();
    }
}
