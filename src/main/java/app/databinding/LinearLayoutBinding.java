/*
 * Abstract base for a binding whose root is a LinearLayout; subclasses such as ListBinding
 * implement setViewModel and keep the LongCardData in viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import app.tiles.LongCardData;

public abstract class LinearLayoutBinding extends androidx.databinding.ViewDataBinding {
    protected LinearLayoutBinding(Object obj, View view, int localFieldCount, LinearLayout linearLayout) {
        super(obj, view, localFieldCount);
        this.root = linearLayout;
    }

    public abstract void setViewModel(LongCardData longCardData);

    public final LinearLayout root;
    protected LongCardData viewModel;
}
