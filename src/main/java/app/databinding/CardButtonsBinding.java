/*
 * Declares the binding for the card button layout: it holds a container, three buttons, a progress
 * bar and the current ButtonsViewModel, and inflates the layout through ViewDataBinding. A
 * subclass supplies setViewModel, which stores the model and schedules the views to be rebound
 * from it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.cards.ui.viewmodels.ButtonsViewModel;
import app.resources.BindingIds;

import com.lanrilor.visionux.ui.components.Button;

public abstract class CardButtonsBinding extends ViewDataBinding {

    public final FrameLayout buttonContainer;
    public final Button primaryButton;
    public final ProgressBar progressBar;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; it is null until a
     * model has been set.
     */
    protected ButtonsViewModel viewModel;

    protected CardButtonsBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout buttonContainer
        , Button primaryButton
        , ProgressBar progressBar
        , Button secondaryButton
        , Button tertiaryButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonContainer = buttonContainer;
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }
    public abstract void setViewModel(ButtonsViewModel viewModel);
    public ButtonsViewModel getViewModel() {
        return viewModel;
    }

    public static CardButtonsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload takes a caller-supplied binding component and is deprecated. The
     * three-argument overload forwards here with the default component from DataBindingUtil.
     */
    @Deprecated
    public static CardButtonsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, BindingIds.card_buttons, root, attachToRoot, bindingComponent);
    }

}
