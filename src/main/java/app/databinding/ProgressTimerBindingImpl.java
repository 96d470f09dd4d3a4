/*
 * Shows a ProgressTimerViewModel as a progress bar and a number. The bar's maximum and drawable
 * follow the model, and both the bar's progress and the text show either elapsed or remaining
 * time, as chosen by showElapsed. setModel registers the model so its notifications reach
 * onFieldChange, which sets dirty bits. executeBindings then reads only the values those bits call
 * for and writes them, setting the maximum before the progress.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrilor.visionux.core.BR;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.res.CardDrawables;
import app.timer.ProgressTimerViewModel;

public class ProgressTimerBindingImpl extends ProgressTimerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    /**
     * Root frame of the layout, held only here because the base class does not expose it.
     */
    private final FrameLayout progressContainer;

    public ProgressTimerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ProgressTimerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (ProgressBar) bindings[1], (TextView) bindings[2]);

        // Replaced with 8 by invalidateAll at the end of this constructor.
        this.mDirtyFlags = -1L;

        this.progressContainer = (FrameLayout) bindings[0];
        this.progressContainer.setTag(null);
        this.progressBar.setTag(null);
        this.progressText.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Bits are 1 for the whole model (also set by setModel), 2 for timerRemaining and 4 for
     * timerElapsed, while 8 comes from invalidateAll. Other properties are not handled.
     */
    private boolean onChangeProgressModel(ProgressTimerViewModel progressTimerViewModel, int propertyId) {

        if (propertyId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }

        if (propertyId == BR.timerRemaining) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }

        if (propertyId == BR.timerElapsed) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object viewModel, int propertyId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeProgressModel((ProgressTimerViewModel) viewModel, propertyId);
            default:
                return false;
        }
    }

    @Override
    public void setModel(ProgressTimerViewModel progressTimerViewModel) {
        // Registering the model as local field 0 makes its notifications arrive in
        // onChangeProgressModel, and bit 1 then forces a full recompute.
        this.updateRegistration(0, progressTimerViewModel);
        this.model = progressTimerViewModel;

        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag = 0;

        synchronized (this) {
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Drawable progressDrawable = null;
        int updatedTimerVal = 0;
        int maxVal = 0;
        String timerVal = null;
        boolean showElapsed = false;

        ProgressTimerViewModel viewModel = this.model;

        // 0xF means any change, while 0x9 (model or invalidation) alone governs max and drawable,
        // so a timer tick flagged only by bit 2 or 4 leaves those untouched.
        if ((dirtyFlag & 0xFL) != 0) {
            if ((dirtyFlag & 0x9L) != 0 && viewModel != null) {
                maxVal = viewModel.getTimerMax();
            }

            // showElapsed is read on every pass with any bit set, because it decides which timer
            // value is shown; without a model it is false, so remaining time is chosen.
            if (viewModel != null) {
                showElapsed = viewModel.getShowElapsed();
            }

            if ((dirtyFlag & 0xFL) != 0) {
                // The chosen bit decides which getter runs below: 0x20 reads elapsed, 0x10 reads
                // remaining, and the other value stays 0.
                dirtyFlag |= showElapsed ? 0x20L : 0x10L;
            }

            if ((dirtyFlag & 0x9L) != 0) {
                dirtyFlag |= showElapsed ? 0x80L : 0x40L;
            }

            if ((dirtyFlag & 0x9L) != 0) {
                progressDrawable = showElapsed
                        ? AppCompatResources.getDrawable(this.progressBar.getContext(), CardDrawables.elapsedIcon)
                        : AppCompatResources.getDrawable(this.progressBar.getContext(), CardDrawables.remainingIcon);
            }
        }

        // For example, with showElapsed true and 30 elapsed, only 0x20 is set, so elapsedVal is 30
        // and remainingVal stays 0, and the bar progress and text become 30 and "30".
        int remainingVal = ((dirtyFlag & 0x10L) != 0 && viewModel != null) ? viewModel.getTimerRemaining() : 0;
        int elapsedVal = ((dirtyFlag & 0x20L) != 0 && viewModel != null) ? viewModel.getTimerElapsed() : 0;

        if ((dirtyFlag & 0xFL) != 0) {
            updatedTimerVal = showElapsed ? elapsedVal : remainingVal;
            timerVal = Integer.toString(updatedTimerVal);
        }

        if ((dirtyFlag & 0x9L) != 0) {
            // Max is set before progress below, because ProgressBar clamps progress to its current
            // maximum; with no model the max is 0.
            this.progressBar.setMax(maxVal);
            this.progressBar.setProgressDrawable(progressDrawable);
        }

        if ((dirtyFlag & 0xFL) != 0) {
            this.progressBar.setProgress(updatedTimerVal);
            TextViewBindingAdapter.setText(this.progressText, timerVal);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((ProgressTimerViewModel) variable);
            return true;
        }
        return false;
    }
}
