/*
 * Exposes the located views of the device-management screen. It includes the binding of an
 * included header layout as headerInclude, so callers reach the header's own views through it. The
 * subclass fills every field once in its constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import privacy.LayoutIds;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of gdpr_privacy_device_management_fragment: toolbar, header and the sections list. */
public abstract class RecyclerListBinding extends ViewDataBinding {
    public final RecyclerView gdprPrivacyDmList;
    public final CardTextBinding headerInclude;
    public final com.lanrilor.privacy.ui.AWPrivacyToolbar overlay;
    /**
     * The container view in slot 1 of the implementation, which holds the included header layout.
     */
    public final View deviceManagement;
    public final View gdprPrivacyDmScrollView;

    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView gdprPrivacyDmList, CardTextBinding headerInclude, com.lanrilor.privacy.ui.AWPrivacyToolbar overlay, View deviceManagement, View gdprPrivacyDmScrollView) {
        super(bindingComponent, root, localFieldCount);
        this.gdprPrivacyDmList = gdprPrivacyDmList;
        this.headerInclude = headerInclude;
        this.overlay = overlay;
        this.deviceManagement = deviceManagement;
        this.gdprPrivacyDmScrollView = gdprPrivacyDmScrollView;
    }
}
