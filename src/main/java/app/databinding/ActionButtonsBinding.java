/*
 * Declares the view handles and the bound model for a row of three ProgressButtons that show card
 * actions. Subclasses receive the buttons already found through the constructor. They must
 * implement setActionViewModel, which stores the model in mViewModel and refreshes the buttons
 * from it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.actions.ActionsViewModel;

import com.lanrilor.visionux.ui.components.progressButton.ProgressButton;

public abstract class ActionButtonsBinding extends ViewDataBinding {

    @NonNull
    public final ProgressButton bottomSheetButton;

    @NonNull
    public final ProgressButton primaryButton;

    @NonNull
    public final ProgressButton secondaryButton;

    @Bindable
    protected ActionsViewModel mViewModel;

    /**
     * The three buttons arrive in the order bottom sheet, primary, secondary; i is the count of
     * observable slots passed on to ViewDataBinding.
     */
    protected ActionButtonsBinding(Object obj, View view, int i, ProgressButton progressButton, ProgressButton progressButton2, ProgressButton progressButton3) {
        super(obj, view, i);
        this.bottomSheetButton = progressButton;
        this.primaryButton = progressButton2;
        this.secondaryButton = progressButton3;
    }

    public abstract void setActionViewModel(@Nullable ActionsViewModel actionsViewModel);
}
