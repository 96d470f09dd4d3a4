/*
 * Binds an ActionsViewModel to the three action buttons. Setting the model, or a change event from
 * it, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears the
 * flags, reads the action list, and hands it to CardBindingsKt.setCardAction once per button with
 * that button's ActionStyle. Bit 1 means the model itself changed, bit 2 the actionList property
 * and bit 4 a full invalidation; any of them triggers the same refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.actions.ActionItem;
import app.actions.ActionStyle;
import app.actions.ActionsViewModel;
import app.cards.ui.CardBindingsKt;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton;

import java.util.List;

public class ActionButtonsBindingImpl extends ActionButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingsNone = null;

    @Nullable
    private static final SparseIntArray sViewIds = null;
    /**
     * Pending-change bits, read and written only inside synchronized (this) so setters and
     * executeBindings on different threads do not lose bits.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    public ActionButtonsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings finds 4 views: index 0 is the root LinearLayout and 1 to 3 are the buttons
        // passed on to the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sBindingsNone, sViewIds));
    }

    private ActionButtonsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Index 3 goes to bottomSheetButton, 2 to primaryButton and 1 to secondaryButton; the 1
        // reserves one observable slot, used for the view model.
        super(bindingComponent, view, 1, (ProgressButton) objArr[3], (ProgressButton) objArr[2], (ProgressButton) objArr[1]);
        this.mDirtyFlags = -1L;
        this.bottomSheetButton.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the -1 start value with bit 4, so the first executeBindings
        // refreshes all buttons even before a model is set.
        invalidateAll();
    }

    /**
     * Maps a change event from the observed model to a dirty bit: BR._all sets bit 1,
     * BR.actionList sets bit 2, and any other property id returns false so no rebind follows.
     */
    private boolean onChangeViewModel(ActionsViewModel actionsViewModel, int i) {
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (i != BR.actionList) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Only slot 0 is registered (in setActionViewModel), so events for any other slot are
        // ignored.
        if (i != 0) {
            return false;
        }
        return onChangeViewModel((ActionsViewModel) obj, i2);
    }

    @Override // app.databinding.ActionButtonsBinding
    public void setActionViewModel(@Nullable ActionsViewModel actionsViewModel) {
        // Moves the slot-0 listener to the new model, or drops it for null, so later property
        // changes reach onFieldChange.
        updateRegistration(0, actionsViewModel);
        this.mViewModel = actionsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        List<ActionItem> list;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ActionsViewModel actionsViewModel = this.mViewModel;
        // Mask 7 covers bits 1, 2 and 4. With a null model the list stays null and the buttons are
        // still refreshed with it, so clearing the model resets them. Example:
        // setActionViewModel(vm) sets bit 1, j & 7 = 1, the list is read and all three
        // setCardAction calls run.
        if ((j & 7) == 0 || actionsViewModel == null) {
            list = null;
        } else {
            list = actionsViewModel.getActionList();
            actionsViewModel.getActionSource();
        }
        if ((j & 7) != 0) {
            CardBindingsKt.setCardAction(this.bottomSheetButton, ActionStyle.BOTTOM_SHEET, list, null, actionsViewModel);
            CardBindingsKt.setCardAction(this.primaryButton, ActionStyle.PRIMARY_ACTION, list, null, actionsViewModel);
            CardBindingsKt.setCardAction(this.secondaryButton, ActionStyle.SECONDARY_ACTION, list, null, actionsViewModel);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced; bit 4 alone still passes the
            // mask 7 test in executeBindings.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewmodel id is accepted; a non-null value of another type fails the cast with
        // ClassCastException.
        if (com.lanrilor.visionux.core.BR.viewmodel == variableId) {
            setActionViewModel((app.actions.ActionsViewModel) variable);
            return true;
        }
        return false;
    }
}
