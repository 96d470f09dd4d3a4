/*
 * Binds a TileViewModel to the tile card views and routes clicks back to the model. setViewModel
 * registers the model as observable slot 0 and sets dirty bit 1. Model notifications set bit 1 for
 * BR._all or bit 4 for BR.metaIcon, and invalidateAll sets bit 8. executeBindings reads every
 * model value when bit 1 or 8 is set, then writes the views in three groups keyed by masks 9, 8
 * and 0xd. onClick maps ids 1 and 2, the ids given to the two ClickHandler listeners, to tile and
 * more clicks on the model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.cards.ui.CardBindingsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.card.tile.TileViewModel;

import callback.ClickHandler;

import common.VoidResult;

import functions.Callback;

import res.StringRes;

public class TileCardBindingImpl extends TileCardBinding implements ClickHandler.ButtonClickListener {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so bindings count as pending until the constructor's invalidateAll sets exactly
     * bit 8.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public TileCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root in slot 0 and the eight child views in slots 1 to 8, all found by
        // tag since sViewsWithIds is null.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TileCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 gives the single observable slot used for the view model. Slots are
        // reordered into the superclass parameter order; for example, slot 4 is titleText and slot
        // 1 is statusIcon.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (TextView) bindings[4], (ConstraintLayout) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8], (TextView) bindings[6], (TextView) bindings[5], (AppCompatImageView) bindings[1]);
        this.root.setTag(null);
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.leadingIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.actionIcon.setTag(null);
        this.subtitleText.setTag(null);
        this.captionText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, so they already exist when the first
        // executeBindings attaches them under bit 8.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void setViewModel(TileViewModel viewModel) {
        // Moves the change listener to the new model, so its notifications arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((TileViewModel) object, fieldId);
    }

    private boolean onChangeViewModel(TileViewModel viewModel, int fieldId) {
        // BR._all means every property may have changed, so it sets bit 1 and triggers the full
        // model read. BR.metaIcon sets bit 4, which only refreshes the trailing icon group. Any
        // other property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.metaIcon) {
            synchronized(this) {
                mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // Id 2 is the more button (mCallback2 on actionIcon) and id 1 is the whole tile
        // (mCallback1 on root). Any other id, or a null model, does nothing.
        if (callbackId != 1) {
            if (callbackId != 2) {
                return;
            }
            TileViewModel tileViewModel = this.viewModel;
            if (tileViewModel != null) {
                tileViewModel.performMoreClick();
                return;
            }
            return;
        }
        TileViewModel tileViewModel2 = this.viewModel;
        if (tileViewModel2 != null) {
            tileViewModel2.performTileClick();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are snapshotted and cleared under the lock; a setter called during binding
            // sets new bits that schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        TileViewModel viewModel = this.viewModel;
        float cardAlpha = 0.0F;
        String caption = null;
        Callback<VoidResult> moreAction = null;
        int rootVisibility = 0;
        int iconRes;
        int trailingIconRes;
        int titleVisibility;
        int trailingIconVisibility;
        String iconLabel;
        boolean enabled;
        String iconUrl;
        float contentAlpha;
        String tileDescription;
        String subtitle;
        int statusIconVisibility;
        int subtitleVisibility;
        String moreDescription;
        String captionValue;
        String title;
        Drawable iconDrawable;
        int actionIconVisibility;
        boolean moreEnabled;
        int statusIconRes;

        // Mask 0xd covers bits 1, 4 and 8. The values for the main writes are read only under bit
        // 1 or 8 (mask 9); a pass with only bit 4 skips them and reads just the trailing icon
        // resource.
        if ((dirtyFlags & 0xdL) != 0L) {
            long viewModelChanged = dirtyFlags & 9L;
            int hiddenVisibility;
            if (viewModelChanged != 0L) {
                boolean titleVisible;
                boolean hidden;
                String descriptionName;
                // Worked null case: every value falls back to zero, false or null, so the root
                // stays VISIBLE but at alpha 0. The title, subtitle, status icon and action icon
                // all resolve to GONE.
                if (viewModel != null) {
                    caption = viewModel.getCaption();
                    titleVisible = viewModel.isTitleVisible();
                    iconDrawable = viewModel.getIconDrawable();
                    title = viewModel.getTitle();
                    statusIconRes = viewModel.getStatusIconRes();
                    moreAction = viewModel.getMoreAction();
                    iconLabel = viewModel.getIconLabel();
                    subtitle = viewModel.getSubtitle();
                    hidden = viewModel.isHidden();
                    iconRes = viewModel.getIconRes();
                    enabled = viewModel.isEnabled();
                    moreEnabled = viewModel.isMoreEnabled();
                    cardAlpha = viewModel.getCardAlpha();
                    iconUrl = viewModel.getIconUrl();
                    descriptionName = viewModel.getDescriptionName();
                    contentAlpha = viewModel.getContentAlpha();
                } else {
                    cardAlpha = 0.0F;
                    contentAlpha = 0.0F;
                    caption = null;
                    iconDrawable = null;
                    title = null;
                    iconLabel = null;
                    subtitle = null;
                    iconUrl = null;
                    descriptionName = null;
                    titleVisible = false;
                    statusIconRes = 0;
                    hidden = false;
                    iconRes = 0;
                    enabled = false;
                    moreEnabled = false;
                }

                if (viewModelChanged != 0L) {
                    // These OR'd bits record which branch each condition took and are not read
                    // later in this method.
                    dirtyFlags |= titleVisible ? 2048L : 1024L;
                }
                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags |= hidden ? 128L : 64L;
                }

                titleVisibility = titleVisible ? View.VISIBLE : View.GONE;
                boolean hasStatusIcon = statusIconRes != 0;
                boolean noMoreAction = moreAction == null;
                boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
                hiddenVisibility = hidden ? View.GONE : View.VISIBLE;

                // Both accessibility strings format descriptionName into string resources, each
                // read from the view the string will describe.
                tileDescription = this.root.getResources().getString(StringRes.tileDescription, descriptionName);
                moreDescription = this.actionIcon.getResources().getString(StringRes.moreDescription, descriptionName);

                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags |= hasStatusIcon ? 32768L : 16384L;
                }
                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags |= noMoreAction ? 512L : 256L;
                }
                if ((dirtyFlags & 9L) != 0L) {
                    dirtyFlags |= subtitleEmpty ? 8192L : 4096L;
                }

                // Example: statusIconRes 0, a null moreAction and an empty subtitle give GONE for
                // the status icon, action icon and subtitle. A nonzero resource, a non-null action
                // or a non-empty subtitle makes the matching view VISIBLE.
                statusIconVisibility = hasStatusIcon ? View.VISIBLE : View.GONE;
                actionIconVisibility = noMoreAction ? View.GONE : View.VISIBLE;
                subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
            } else {
                cardAlpha = 0.0F;
                contentAlpha = 0.0F;
                tileDescription = null;
                moreDescription = null;
                iconDrawable = null;
                title = null;
                iconLabel = null;
                subtitle = null;
                iconUrl = null;
                statusIconVisibility = 0;
                actionIconVisibility = 0;
                titleVisibility = 0;
                subtitleVisibility = 0;
                statusIconRes = 0;
                hiddenVisibility = 0;
                iconRes = 0;
                enabled = false;
                moreEnabled = false;
            }

            // The trailing icon is read on every pass under mask 0xd, including a metaIcon-only
            // change, so it can update without rereading the rest of the model.
            if (viewModel != null) {
                trailingIconRes = viewModel.getTrailingIconRes();
            } else {
                trailingIconRes = 0;
            }
            boolean hasTrailingIcon = trailingIconRes != 0;
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags |= hasTrailingIcon ? 32L : 16L;
            }
            trailingIconVisibility = hasTrailingIcon ? View.VISIBLE : View.GONE;
            // rootVisibility is GONE for a hidden model and VISIBLE otherwise. Under bit 4 alone
            // it is 0, but the root write below is skipped in that case.
            rootVisibility = hiddenVisibility;
            captionValue = caption;
        } else {
            contentAlpha = 0.0F;
            subtitle = null;
            captionValue = null;
            tileDescription = null;
            moreDescription = null;
            iconUrl = null;
            iconLabel = null;
            iconDrawable = null;
            title = null;
            subtitleVisibility = 0;
            statusIconVisibility = 0;
            enabled = false;
            moreEnabled = false;
            actionIconVisibility = 0;
            titleVisibility = 0;
            iconRes = 0;
            statusIconRes = 0;
            trailingIconVisibility = 0;
            trailingIconRes = 0;
        }

        // The main writes run only for bit 1 or 8; a pass caused only by BR.metaIcon (flags 4)
        // leaves these views untouched.
        if ((dirtyFlags & 9L) != 0L) {
            this.root.setVisibility(rootVisibility);
            // enabled feeds CardBindingsKt.setEnabledWithGrayscale on the root, while moreEnabled
            // separately enables actionIcon.
            CardBindingsKt.setEnabledWithGrayscale(this.root, enabled);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(titleVisibility);
            // The model's icon sources (resource, URL, label and drawable) go to
            // CardBindingsKt.loadImage with FIT_CENTER scaling.
            CardBindingsKt.loadImage(this.leadingIcon, iconRes, iconUrl, iconLabel, null, iconDrawable, ImageView.ScaleType.FIT_CENTER);
            this.actionIcon.setEnabled(moreEnabled);
            this.actionIcon.setVisibility(actionIconVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(this.captionText, captionValue);
            this.statusIcon.setVisibility(statusIconVisibility);
            CardBindingsKt.loadImage(this.statusIcon, statusIconRes, null, null, null, null, null);

            // Content descriptions need API 4 and setAlpha needs API 11, hence the two SDK checks.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.root.setContentDescription(tileDescription);
                this.actionIcon.setContentDescription(moreDescription);
            }

            // cardAlpha fades the whole card, while contentAlpha fades only contentLayout.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.root.setAlpha(cardAlpha);
                this.contentLayout.setAlpha(contentAlpha);
            }
        }

        // Listeners are attached only under bit 8, which only invalidateAll sets, so they are set
        // once per full invalidation and not on each model change.
        if ((dirtyFlags & 8L) != 0L) {
            this.root.setOnClickListener(mCallback1);
            this.actionIcon.setOnClickListener(mCallback2);
        }

        // Runs for any of bits 1, 4 and 8. A trailingIconRes of 0 hides the icon, and any other
        // value shows it.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.trailingIcon.setVisibility(trailingIconVisibility);
            CardBindingsKt.loadImage(this.trailingIcon, trailingIconRes, null, null, null, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets bit 8 alone. Masks 9 and 0xd both include it, so a full invalidation reruns
            // every write group and also attaches the listeners.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewmodel is accepted; the cast throws ClassCastException if the value is not a
        // TileViewModel.
        if (BR.viewmodel == variableId) {
            setViewModel((TileViewModel) variable);
            return true;
        }
        return false;
    }
}
