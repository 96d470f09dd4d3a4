/*
 * Binds a SectionView header whose content is fixed: every value executeBindings applies comes
 * from resources, ColorResolver or constants, not from a model. setSectionViewModel sets dirty bit
 * 1 and invalidateAll sets bit 2; each then requests a rebind. executeBindings checks both through
 * the same mask 3, so either bit triggers a full pass. The extra bits OR'd into the local flags
 * are not read afterwards.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.cards.ui.CardBindingsKt;
import section.ColorBindingAdapters;
import section.DetailViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.core.widget.ImageViewCompat;
import colors.ColorResolver;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.stickyheader.SectionView;

import res.CardColors;
import res.CardDimens;
import res.CardDrawables;
import res.StringRes;

public class SectionBindingImpl extends SectionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so hasPendingBindings is true even before the constructor's invalidateAll sets
     * the flags to 2.
     */
    private long mDirtyFlags = -1;
    private final SectionView sectionView;

    public SectionBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SectionBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // Slot-to-field mapping: 6 firstIcon, 1 secondIcon, 4 thirdIcon, 5 titleText, 3
        // subtitleText, 2 trailingIcon, with slot 0 the SectionView root. sViewsWithIds is null,
        // so all seven slots come from tagged views.
        super(dataBindingComponent, root, 0, (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[3], (AppCompatImageView) bindings[2]);
        // Each setTag(null) clears the tag that mapBindings consumed, so the tag does not stay on
        // the view.
        firstIcon.setTag(null);
        sectionView = (SectionView) bindings[0];
        sectionView.setTag(null);
        secondIcon.setTag(null);
        thirdIcon.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        trailingIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSectionViewModel(ColorBindingAdapters viewModel) {
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.sectionviewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Bit 1 (model set) or bit 2 (invalidateAll) selects the resource-loading branch. With
        // neither bit, the fallbacks below are zeros and nulls, but the write block at the end is
        // skipped as well.
        long viewModelChanged = dirtyFlags & 3L;
        float textSize = 0.0F;
        Drawable sectionIcon;
        String sectionIconDescription;
        int textColor;
        float topSpacing;
        float bottomSpacing;
        int largeText;
        int firstIconVisibility;
        int secondIconVisibility;
        if (viewModelChanged != 0L) {
            if (viewModelChanged != 0L) {
                dirtyFlags |= 0x10L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x40100L;
            }
            // The drawable and its description are resolved from thirdIcon's context and
            // resources, so they follow that view's theme and locale.
            sectionIcon = AppCompatResources.getDrawable(this.thirdIcon.getContext(), CardDrawables.sectionIcon);
            sectionIconDescription = this.thirdIcon.getResources().getString(StringRes.sectionIconDescription);
            textColor = ColorResolver.resolveColor(getRoot().getContext(), 0);
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x100000L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x1000L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x20000L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x2000008L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x400000L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= 0x4000040L;
            }
            topSpacing = this.subtitleText.getResources().getDimension(CardDimens.sectionTextTopSpacing);
            bottomSpacing = this.subtitleText.getResources().getDimension(CardDimens.sectionTextBottomSpacing);
            // largeText is fixed at 1 whenever this branch runs, and the size branch below shares
            // the same mask, so the text size there is always sectionTextLargeSize.
            largeText = 1;
            firstIconVisibility = View.GONE;
            secondIconVisibility = View.GONE;
        } else {
            bottomSpacing = 0.0F;
            topSpacing = 0.0F;
            sectionIcon = null;
            sectionIconDescription = null;
            largeText = 0;
            firstIconVisibility = 0;
            textColor = 0;
            secondIconVisibility = 0;
        }

        long colorChanged = dirtyFlags & 3L;
        int secondIconColor;
        if (colorChanged != 0L) {
            // getColorFromResource reads the tint through secondIcon's context; the write block
            // converts it to a ColorStateList.
            secondIconColor = ViewDataBinding.getColorFromResource(this.secondIcon, CardColors.sectionIconTint);
            if (colorChanged != 0L) {
                dirtyFlags |= largeText != 0 ? 2048L : 1024L;
            }
            Resources resources;
            int sizeRes;
            if (largeText != 0) {
                resources = this.subtitleText.getResources();
                sizeRes = CardDimens.sectionTextLargeSize;
            } else {
                resources = this.subtitleText.getResources();
                sizeRes = CardDimens.sectionTextSize;
            }
            // Example: with largeText 1, the size is the pixel value of
            // CardDimens.sectionTextLargeSize from subtitleText's resources, which setTextSize
            // applies below.
            textSize = resources.getDimension(sizeRes);
        } else {
            secondIconColor = 0;
        }

        long titleChanged = dirtyFlags & 3L;
        int titleVisibility;
        if (titleChanged != 0L) {
            if (titleChanged != 0L) {
                dirtyFlags |= 0x4000L;
            }
            // The title is hidden whenever bindings run.
            titleVisibility = View.GONE;
        } else {
            titleVisibility = 0;
        }

        // All view writes share mask 3, so each rebind rewrites every view together.
        if ((dirtyFlags & 3L) != 0L) {
            this.firstIcon.setVisibility(firstIconVisibility);
            CardBindingsKt.loadImage(this.firstIcon, 0, null, null, null, null, null);
            ImageViewCompat.setImageTintList(this.secondIcon, Converters.convertColorToColorStateList(secondIconColor));
            this.secondIcon.setVisibility(secondIconVisibility);
            CardBindingsKt.setDrawable(this.thirdIcon, sectionIcon);
            this.thirdIcon.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(titleVisibility);
            CardBindingsKt.setMarginTop(this.subtitleText, topSpacing);
            // Top and bottom spacing are the resource dimensions read in the first branch, applied
            // through helpers in CardBindingsKt and DetailViewModel.
            DetailViewModel.setBottomSpacing(this.subtitleText, bottomSpacing);
            // The subtitle gets null text, while its color, size and spacing are still applied.
            TextViewBindingAdapter.setText(this.subtitleText, null);
            this.subtitleText.setTextColor(textColor);
            TextViewBindingAdapter.setTextSize(this.subtitleText, textSize);
            this.trailingIcon.setVisibility(View.VISIBLE);
            CardBindingsKt.loadImage(this.trailingIcon, 0, null, null, null, null, null);
            // setContentDescription exists from API 4, so the description is applied only on SDK 4
            // and up.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.thirdIcon.setContentDescription(sectionIconDescription);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 2 rather than OR-ing, and executeBindings treats bit 2 the same
        // as bit 1.
        synchronized (this) { mDirtyFlags = 2L; }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.sectionviewmodel == variableId) {
            setSectionViewModel((ColorBindingAdapters) variable);
            return true;
        }
        return false;
    }
}
