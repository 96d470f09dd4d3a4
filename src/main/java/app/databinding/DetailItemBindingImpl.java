/*
 * Extends CheckableTextBinding and fills the row's views with fixed styling from resources: title
 * size, dimension, colour and style, and an end ellipsis. It also sets empty texts, a hidden
 * secondary text, a transparent non-clickable root and an icon loaded with no source.
 * setDetailViewModel only marks the binding dirty, and executeBindings reads no model, so every
 * pass applies the same values. No observable slots are reserved, so onFieldChange has nothing to
 * handle.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.cards.ui.CardBindingsKt;
import androidx.databinding.adapters.Converters;
import app.detail.DetailViewModel;
import app.resources.CardDimens;
import app.resources.ColorResources;
import app.resources.IdResources;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.stickyheader.DetailView;

public class DetailItemBindingImpl extends CheckableTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingsNone = null;

    @Nullable
    private static final SparseIntArray sViewIds;
    private long mDirtyFlags;

    @NonNull
    private final DetailView mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        // The checkbox has no binding expression, so it is found by its view id and placed at
        // index 4.
        sparseIntArray.put(IdResources.checkBox, 4);
    }

    public DetailItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings returns 5 views: 0 the DetailView root, 1 the secondary text, 2 the icon, 3
        // the title and 4 the checkbox.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sBindingsNone, sViewIds));
    }

    private DetailItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 0 reserves no observable slots.
        super(bindingComponent, view, 0, (TextView) objArr[1], (AppCompatCheckBox) objArr[4], (AppCompatImageView) objArr[2], (TextView) objArr[3]);
        this.mDirtyFlags = -1L;
        // Tags are cleared on the bound views; the checkbox, found by id, is left as it is.
        this.secondaryText.setTag(null);
        DetailView detailView = (DetailView) objArr[0];
        this.mboundView0 = detailView;
        detailView.setTag(null);
        this.icon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // app.databinding.CheckableTextBinding
    public void setDetailViewModel(@Nullable DetailViewModel detailViewModel) {
        // The argument is not stored; bit 1 plus the rebind makes executeBindings reapply the
        // fixed values.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.detailviewmodel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers bit 1 (setDetailViewModel) and bit 2 (invalidateAll).
        long j2 = j & 3;
        int textColor = 0;
        TextUtils.TruncateAt truncateAt;
        boolean z;
        float textSize;
        float titleDimension;
        int visibility;
        String textStyle;
        int backgroundColor;
        boolean clickable;
        if (j2 != 0) {
            if (j2 != 0) {
                j |= 0x40000L;
            }
            if ((j & 3) != 0) {
                j |= 4L;
            }
            // At this point this pass has not set bit 0x4000 yet, so this test passes only if the
            // bit was already in j; the 0x14000 OR further down sets it.
            if ((j & 0x4000L) != 0) {
                j |= 0x100L;
            }
            if ((j & 3) != 0) {
                j |= 0x1000L;
            }
            truncateAt = TextUtils.TruncateAt.END;
            // z is false here, so clickable is false and the title colour later resolves to the
            // default text colour, not the alternate one.
            z = !true;
            // Transparent background colour for the root, converted to a drawable when it is
            // applied.
            backgroundColor = ViewDataBinding.getColorFromResource(this.mboundView0, android.R.color.transparent);
            if ((j & 3) != 0) {
                j |= 0x14000L;
            }
            if ((j & 3) != 0) {
                j |= 0xa0L;
            }
            textSize = this.titleText.getResources().getDimension(CardDimens.titleTextSize);
            titleDimension = this.titleText.getResources().getDimension(CardDimens.titleDimension);
            if ((j & 3) != 0) {
                j |= 0x400L;
            }
            // 8 is View.GONE, applied to the secondary text.
            visibility = 8;
            textStyle = "normal";
            clickable = z;
        } else {
            textSize = 0.0f;
            titleDimension = 0.0f;
            truncateAt = null;
            textStyle = null;
            visibility = 0;
            z = false;
            clickable = false;
            backgroundColor = 0;
        }
        // Bit 0x4000 is set whenever the dirty branch ran (through 0x14000), so the default colour
        // is resolved exactly when the views are updated. Example: invalidateAll gives j = 2, the
        // branch ORs in 0x14000, this test passes and, with z false, textColor becomes
        // ColorResources.textColor.
        int defaultTextColor = (j & 0x4000L) != 0 ? ViewDataBinding.getColorFromResource(this.titleText, ColorResources.textColor) : 0;
        long j3 = j & 3;
        if (j3 != 0) {
            textColor = z ? ViewDataBinding.getColorFromResource(this.titleText, ColorResources.alternateTextColor) : defaultTextColor;
        }
        if (j3 != 0) {
            // Both texts are set to null, clearing whatever the row showed before.
            TextViewBindingAdapter.setText(this.secondaryText, null);
            this.secondaryText.setVisibility(visibility);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
            this.mboundView0.setClickable(clickable);
            // Called with 0 and null for every image argument, so the icon gets no source from
            // this binding.
            CardBindingsKt.loadImage(this.icon, 0, null, null, null, null, null);
            // The dimension is applied through DetailViewModel.applyDimension before ellipsis,
            // text, colour and size are set.
            DetailViewModel.applyDimension(this.titleText, titleDimension);
            this.titleText.setEllipsize(truncateAt);
            TextViewBindingAdapter.setText(this.titleText, null);
            this.titleText.setTextColor(textColor);
            TextViewBindingAdapter.setTextSize(this.titleText, textSize);
            DetailViewModel.applyTextStyle(this.titleText, textStyle);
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
            // Bit 2 passes the mask 3 test, so the first pass applies the styling.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the detailviewmodel id is accepted; a non-null value of another type fails the
        // cast.
        if (BR.detailviewmodel == variableId) {
            setDetailViewModel((DetailViewModel) variable);
            return true;
        }
        return false;
    }
}
