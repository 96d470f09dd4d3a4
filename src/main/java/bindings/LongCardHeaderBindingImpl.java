/*
 * Writes a LongCardData's header text into the long card header's text view; the two icons and the
 * timer progress are mapped but not written. setModel stores the model in mViewModel and sets bit
 * 1 of mDirtyFlags, and invalidateAll sets bit 2. executeBindings takes and clears the flags under
 * lock and sets the text when either bit was set.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.TimerProgressBinding;
import app.resources.IdResources;
import app.tiles.LongCardData;
import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.timer.TimerProgress;

/**
 * Header of the long card: its header text beside the timer.
 */
public class LongCardHeaderBindingImpl extends TimerProgressBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views are found by id, not by tag, so the constructor has no tags to clear
        // for them. The number is the slot each view lands in.
        sViewsWithIds.put(IdResources.textView, 1);
        sViewsWithIds.put(IdResources.icon, 2);
        sViewsWithIds.put(IdResources.timerProgress, 3);
        sViewsWithIds.put(IdResources.secondIcon, 4);
    }

    public LongCardHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LongCardHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (AppCompatImageView) bindings[2], (TimerProgress) bindings[3], (AppCompatImageView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(LongCardData value) {
        // executeBindings reads the model from mViewModel.
        this.mViewModel = value;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((LongCardData) variable);
            return true;
        }
        // Other ids are refused. A value of another type under BR.model fails the cast instead of
        // returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a changed header text inside the model shows only after another
        // setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LongCardData model = this.mViewModel;
        if ((dirtyFlags & 3L) != 0) {
            // A null model passes null as the text. Flags of 3 after setModel on a fresh binding
            // still give one write, not two.
            TextViewBindingAdapter.setText(this.textView, model != null ? model.getHeaderText() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
