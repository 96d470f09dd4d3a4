/*
 * Binds a CardViewModel to a single image view: the model's image URL and its visibility flag
 * decide what the image shows and whether it is visible. Setting the model, or a BR._all event
 * from it, sets bit 1, and invalidateAll sets bit 2. executeBindings applies both values whenever
 * either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.cards.ui.CardBindingsKt;
import viewmodels.CardViewModel;

import com.lanrilor.visionux.core.BR;

public class CardIconBindingImpl extends CardIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingsNone = null;

    @Nullable
    private static final SparseIntArray sViewIds = null;
    private long mDirtyFlags;

    public CardIconBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The layout has one bound view, the AppCompatImageView root at index 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sBindingsNone, sViewIds));
    }

    private CardIconBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 reserves one observable slot, used for the card view model.
        super(bindingComponent, view, 1, (AppCompatImageView) objArr[0]);
        this.mDirtyFlags = -1L;
        this.cardImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeCardViewModel(CardViewModel cardViewModel, int i) {
        // Property-specific events are ignored; only a BR._all event marks the model dirty.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeCardViewModel((CardViewModel) obj, i2);
    }

    @Override // app.databinding.CardIconBinding
    public void setCardViewModel(@Nullable CardViewModel cardViewModel) {
        // Observes the new model in slot 0 so its BR._all events arrive in onFieldChange.
        updateRegistration(0, cardViewModel);
        this.mCardViewModel = cardViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.cardViewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        int i;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CardViewModel cardViewModel = this.mCardViewModel;
        boolean z = false;
        String str = null;
        // Mask 3 covers bit 1 (model) and bit 2 (invalidateAll). With a null model, str stays null
        // and z false, so the image is set to GONE and setImage receives null.
        if ((j & 3) != 0) {
            if (cardViewModel != null) {
                str = cardViewModel.getImageUrl();
                z = cardViewModel.isImageVisible();
            }
            if ((j & 3) != 0) {
                j |= z ? 8L : 4L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE; the else branch is reached only when no bits
            // are set, and the views are then not touched.
            i = z ? 0 : 8;
        } else {
            i = 0;
        }
        if ((j & 3) != 0) {
            this.cardImage.setVisibility(i);
            // Visibility is set before the image source; both use the values read above in the
            // same pass.
            CardBindingsKt.setImage(this.cardImage, str);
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
            // Bit 2 alone passes the mask 3 test, so the first pass after construction runs even
            // with no model.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.lanrilor.visionux.core.BR.cardViewModel == variableId) {
            setCardViewModel((viewmodels.CardViewModel) variable);
            return true;
        }
        return false;
    }
}
