/*
 * Data-binding base for the banner layout, holding typed references to its divider view and its
 * nested bindings, all set once in the constructor.
 */
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.databinding.ProgressButtonBinding;

/**
 * The banner: information, expanded and collapsed action banners, and the divider above the actions.
 */
public abstract class BannerBinding extends ViewDataBinding {
    public final View actionDivider;
    /**
     * Nested banners are held as their binding classes, so callers reach the inner views through
     * them.
     */
    public final ComponentBannerInformationBinding informationBanner;
    public final ComponentBannerDoubleLineBinding expandedActionBanner;
    /**
     * The collapsed banner reuses the progress button binding from the app.databinding package.
     */
    public final ProgressButtonBinding collapsedActionBanner;

    protected BannerBinding(Object bindingComponent, View root, int localFieldCount, View actionDivider, ComponentBannerInformationBinding informationBanner, ComponentBannerDoubleLineBinding expandedActionBanner, ProgressButtonBinding collapsedActionBanner) {
        super(bindingComponent, root, localFieldCount);
        this.actionDivider = actionDivider;
        this.informationBanner = informationBanner;
        this.expandedActionBanner = expandedActionBanner;
        this.collapsedActionBanner = collapsedActionBanner;
    }
}
