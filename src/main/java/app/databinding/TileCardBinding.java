/*
 * Abstract base for a tile card binding. It holds the card's two ConstraintLayouts, four icons and
 * three text views as final public fields, plus a protected TileViewModel that subclasses assign
 * in setViewModel and getViewModel returns. The static inflate methods build the binding from the
 * BindingIds.tileCard layout through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrilor.visionux.ui.components.card.tile.TileViewModel;

import res.BindingIds;

public abstract class TileCardBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Parameter order is root, titleText, contentLayout, leadingIcon, trailingIcon, actionIcon,
     * subtitleText, captionText, statusIcon, and subclasses must pass the views in that order.
     */
    protected TileCardBinding(Object obj, View view, int localFieldCount, ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TextView textView2, TextView textView3, AppCompatImageView appCompatImageView4) {
        super(obj, view, localFieldCount);
        this.root = constraintLayout;
        this.titleText = textView;
        this.contentLayout = constraintLayout2;
        this.leadingIcon = appCompatImageView;
        this.trailingIcon = appCompatImageView2;
        this.actionIcon = appCompatImageView3;
        this.subtitleText = textView2;
        this.captionText = textView3;
        this.statusIcon = appCompatImageView4;
    }

    public static TileCardBinding inflate(LayoutInflater layoutInflater) {
        // Delegates to the two-argument form, using the component from
        // androidx.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TileCardBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and without attaching, so the returned root is not yet in any
        // container; obj is the binding component.
        return (TileCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(layoutInflater, BindingIds.tileCard, null, false, obj);
    }

    public final ConstraintLayout contentLayout;
    public final AppCompatImageView leadingIcon;
    public final AppCompatImageView trailingIcon;
    public final AppCompatImageView actionIcon;
    public final ConstraintLayout root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final AppCompatImageView statusIcon;
    public abstract void setViewModel(TileViewModel tileViewModel);
    protected TileViewModel viewModel;

    /**
     * Returns whatever subclasses stored in viewModel, which is null until it is set.
     */
    public TileViewModel getViewModel() {
        return viewModel;
    }
}
