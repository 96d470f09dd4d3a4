/*
 * Maps the views of the video layout into the VideoViewBinding fields and binds no data. It
 * reserves no observable slots, executeBindings only clears the dirty flag, and setVariable
 * accepts no id. Its one piece of state is mDirtyFlags, which makes hasPendingBindings report true
 * between invalidateAll and the next executeBindings pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdResources;

import com.lanrilor.visionux.ui.components.video.WebBasedVideoView;

public class VideoViewBindingImpl extends VideoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingsNone = null;

    @Nullable
    private static final SparseIntArray sViewIds;
    private long mDirtyFlags;

    @NonNull
    private final FrameLayout mRoot;

    static {
        // None of the four child views has a binding expression, so each is found by its id at
        // indices 1 to 4.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(IdResources.videoView, 1);
        sViewIds.put(IdResources.secondIcon, 2);
        sViewIds.put(IdResources.firstIcon, 3);
        sViewIds.put(IdResources.image, 4);
    }

    public VideoViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 views: 0 the FrameLayout root plus the four located by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sBindingsNone, sViewIds));
    }

    private VideoViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Index 3 is the first icon, 4 the image, 2 the second icon and 1 the video view; 0
        // observable slots.
        super(bindingComponent, view, 0, (AppCompatImageView) objArr[3], (ImageView) objArr[4], (AppCompatImageView) objArr[2], (WebBasedVideoView) objArr[1]);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.mRoot = frameLayout;
        // Only the root's tag is cleared; the child views were found by id.
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to apply, so a pass only clears the flag.
            this.mDirtyFlags = 0L;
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
            // Bit 1 marks pending work until the next pass clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; this binding holds no variables.
        return false;
    }
}
