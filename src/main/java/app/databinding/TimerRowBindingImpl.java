/*
 * Binds a CommentModel to a comment row, observing the model in slot 0. A BR._all event or
 * setViewModel sets bit 1, an elapsedTime change sets bit 2, and invalidateAll sets bit 4.
 * executeBindings refreshes the time text on any of these, but rewrites the user name and content
 * only for bits 1 and 4. That way a ticking elapsed time touches just one view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.comment.CommentModel;
import app.resources.IdResources;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.Button;

public class TimerRowBindingImpl extends TimerRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingsNone = null;

    @Nullable
    private static final SparseIntArray sViewIds;
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        // The button has no binding expression and is found by id at index 4.
        sparseIntArray.put(IdResources.button, 4);
    }

    public TimerRowBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 views: 0 the ConstraintLayout root, 1 user name, 2 time, 3 content, 4 button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sBindingsNone, sViewIds));
    }

    private TimerRowBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Index 3 is the content text, 2 the time and 1 the user name; one observable slot holds
        // the model.
        super(bindingComponent, view, 1, (TextView) objArr[3], (TextView) objArr[2], (TextView) objArr[1], (Button) objArr[4]);
        this.mDirtyFlags = -1L;
        this.contentText.setTag(null);
        this.timeText.setTag(null);
        this.userNameText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeViewModel(CommentModel commentModel, int i) {
        // BR._all marks bit 1, BR.elapsedTime marks bit 2, and any other property id returns false
        // so no rebind follows.
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (i != BR.elapsedTime) {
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
            return false;
        }
        return onChangeViewModel((CommentModel) obj, i2);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((CommentModel) variable);
            return true;
        }
        return false;
    }

    @Override // app.databinding.TimerRowBinding
    public void setViewModel(@Nullable CommentModel commentModel) {
        // Moves the slot-0 listener to the new model so its change events reach onFieldChange.
        updateRegistration(0, commentModel);
        this.mViewModel = commentModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        String str;
        String str3;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CommentModel commentModel = this.mViewModel;
        // Mask 7 covers all three bits; mask 5 below covers only bits 1 and 4.
        long j2 = j & 7;
        String str2 = null;
        if (j2 != 0) {
            // With a null model the time text is set to null.
            str3 = commentModel != null ? commentModel.getFormattedTime() : null;
            // Example: an elapsedTime event leaves j = 2, so j & 5 is 0, str and str2 stay null,
            // and the content and user name setters below are skipped rather than cleared.
            if ((j & 5) == 0 || commentModel == null) {
                str = null;
            } else {
                str2 = commentModel.getUserName();
                str = commentModel.getCommentContent();
            }
        } else {
            str = null;
            str3 = null;
        }
        if ((j & 5) != 0) {
            TextViewBindingAdapter.setText(this.contentText, str);
            TextViewBindingAdapter.setText(this.userNameText, str2);
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.timeText, str3);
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
            // Bit 4 passes both the mask 7 and mask 5 tests, so a full pass updates all three
            // texts.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
