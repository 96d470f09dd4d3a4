package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Information banner: icon and message, found by id by the banner.
 */
public abstract class ComponentBannerInformationBinding extends ViewDataBinding {

    protected ComponentBannerInformationBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
