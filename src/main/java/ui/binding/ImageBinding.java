/*
 * Abstract data binding whose only view is pageImage. inflate creates it from LayoutIds.img_pdf,
 * and ImageBindingImpl supplies the view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import privacy.LayoutIds;
import android.widget.ImageView;

/** Binding of img_pdf: one rendered PDF page. */
public abstract class ImageBinding extends ViewDataBinding {
    public final ImageView pageImage;

    protected ImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView pageImage) {
        super(bindingComponent, root, localFieldCount);
        this.pageImage = pageImage;
    }

    public static ImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. When attachToRoot is false, the caller must add
        // the inflated view to root.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.img_pdf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
