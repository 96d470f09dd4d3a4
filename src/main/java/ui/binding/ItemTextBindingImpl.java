/*
 * Connects a row's view model to its views. setViewModel stores the model and marks it dirty, and
 * the runtime later calls executeBindings, which reads the title and writes it into subtitleText.
 * Dirty state is one long of bit flags guarded by the instance lock, so a setter on one thread and
 * the rebind on the UI thread see a consistent value. titleText and dividerView are only located
 * by id; no expression is bound to them.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrilor.privacy.BR;
import com.lanrilor.privacy.ui.PrivacyItem2;

import privacy.R;

/**
 * Binds a privacy row of gdpr_privacy_settings_list_item: the row's title goes into subtitleText
 * (android:text="@{viewModel.title}").
 */
public class ItemTextBindingImpl extends ItemTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Bit 1 marks a changed view model and bit 2 a full invalidation. The field starts with all
     * bits set until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the array that mapBindings fills. The root at 0 and
        // subtitleText at 1 have no id here and are found through their layout tags, which the
        // constructor then clears.
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.divider_view, 3);
    }

    public ItemTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the array size: the root, subtitleText, titleText and dividerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (View) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so subtitleText is set even if no model ever arrives; with no
        // model it gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // Lets generic code set the model by its BR id. Any other id returns false, so the caller
        // knows the value was not used.
        if (BR.viewModel == variableId) {
            setViewModel((PrivacyItem2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PrivacyItem2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PrivacyItem2 viewModel = mViewModel;
        String title = null;
        // Mask 3 covers both flags. After setViewModel (flag 1) or invalidateAll (flag 2) the
        // title is read again, and a null model leaves title null, which clears the text.
        if ((dirtyFlags & 3L) != 0 && viewModel != null) {
            title = viewModel.getTitle();
        }
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
    }
}
