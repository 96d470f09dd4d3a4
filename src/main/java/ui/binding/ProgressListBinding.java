/*
 * Holds the four located views of the page-list screen so the activity can drive them directly.
 * The layout binds no expressions, so the class adds no model. inflate creates the binding with no
 * parent and unattached, through the runtime's default component.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import privacy.LayoutIds;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrilor.privacy.ui.views.PinchZoomRecyclerView;

/** Binding of pdf_view_activity: toolbar, page list, progress and page counter. */
public abstract class ProgressListBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final View emptyView;
    public final PinchZoomRecyclerView listView;
    public final TextView statusText;

    protected ProgressListBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, View emptyView, PinchZoomRecyclerView listView, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.listView = listView;
        this.statusText = statusText;
    }

    /**
     * With a null parent the root gets no layout parameters from a container, and the caller must
     * attach it.
     */
    public static ProgressListBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.pdf_view_activity, null, false, DataBindingUtil.getDefaultComponent());
    }
}
