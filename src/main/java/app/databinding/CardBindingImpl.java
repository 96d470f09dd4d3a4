/*
 * Binds a LongCardData to a CardView that contains an included action-buttons layout. setModel
 * marks bit 1; executeBindings then takes the ActionsViewModel out of the model, starts observing
 * it in slot 1, and hides the card when there is none. It then passes that view model to the
 * included ActionButtonsBinding, whose own bindings run straight afterwards. Pending state lives
 * in both this binding and the included one, so hasPendingBindings and invalidateAll also consult
 * the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.actions.ActionsViewModel;
import viewmodels.CardViewModel;
import app.resources.BindingIds;
import app.tiles.LongCardData;

import com.lanrilor.visionux.core.BR;

public class CardBindingImpl extends CardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingsCardActions;

    @Nullable
    private static final SparseIntArray sViewIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView1;

    @Nullable
    private final ActionButtonsBinding mboundView10;

    static {
        // Three binding slots in total: index 1, the LinearLayout, contains the include named
        // card_actions, which becomes slot 2 built from the BindingIds.cardActions layout.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sBindingsCardActions = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"card_actions"}, new int[]{2}, new int[]{BindingIds.cardActions});
        sViewIds = null;
    }

    public CardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sBindingsCardActions, sViewIds));
    }

    private CardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Index 0 is the CardView root; the 2 reserves two observable slots, 0 for the model and 1
        // for its actions view model.
        super(bindingComponent, view, 2, (CardView) objArr[0]);
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) objArr[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        ActionButtonsBinding actionButtonsBinding = (ActionButtonsBinding) objArr[2];
        this.mboundView10 = actionButtonsBinding;
        // Registers the included binding as a child, so a rebind it requests is routed through
        // this binding.
        setContainedBinding(actionButtonsBinding);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only BR._all events from the model mark bit 1; property-specific events are ignored and
     * return false.
     */
    private boolean onChangeModel(LongCardData longCardData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule for the actions view model observed in slot 1, which marks bit 2.
     */
    private boolean onChangeActionViewModel(ActionsViewModel actionsViewModel, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeActionViewModel((ActionsViewModel) obj, i2);
        }
        return onChangeModel((LongCardData) obj, i2);
    }

    @Override // app.databinding.CardBinding
    public void setModel(@Nullable LongCardData longCardData) {
        updateRegistration(0, longCardData);
        this.mModel = longCardData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        int i4 = 0;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // mModel is read through its CardViewModel type, which is where getActionsViewModel comes
        // from.
        CardViewModel cardViewModel = this.mModel;
        boolean z = false;
        ActionsViewModel actionsViewModel = null;
        // Mask 7 covers bit 1 (model), bit 2 (actions view model) and bit 4 (invalidateAll).
        if ((j & 7) != 0) {
            if (cardViewModel != null) {
                actionsViewModel = cardViewModel.getActionsViewModel();
            }
            // Re-registers slot 1 on each refresh, so the observed object follows whichever
            // ActionsViewModel the current model returns; a null model or a null result leaves
            // nothing observed there.
            updateRegistration(1, actionsViewModel);
            if (actionsViewModel == null) {
                z = true;
            }
            if ((j & 7) != 0) {
                j |= z ? 16L : 8L;
            }
            if (z) {
                // 8 is View.GONE; otherwise i4 stays 0, View.VISIBLE. Example: a model whose
                // getActionsViewModel returns null gives z true, so the card is hidden and the
                // included buttons receive null.
                i4 = 8;
            }
        }
        if ((j & 7) != 0) {
            this.cardView.setVisibility(i4);
            this.mboundView10.setActionViewModel(actionsViewModel);
        }
        // Runs any pending bindings of the included layout now, outside the dirty check, so the
        // child is updated in the same pass as this card.
        ViewDataBinding.executeBindingsOn(this.mboundView10);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included binding is dirty.
        return this.mboundView10.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Resets this binding to bit 4 and invalidates the included binding too, so both
            // redraw fully.
            this.mDirtyFlags = 4L;
        }
        this.mboundView10.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model id is accepted; other ids return false without changing anything.
        if (BR.model == variableId) {
            setModel((LongCardData) variable);
            return true;
        }
        return false;
    }
}
