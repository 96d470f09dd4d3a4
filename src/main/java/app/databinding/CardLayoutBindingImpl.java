/*
 * Binds a CardViewModel onto the card layout, turning the model's text, flags and detail map into
 * visibilities, colors, margins and text, and routing card and action-button taps back to the
 * model. Change notifications arrive through onFieldChange, and each one sets a bit in
 * mDirtyFlags, while setVariable and invalidateAll request a rebind. executeBindings then takes
 * and clears the bits under the lock, recomputes only the values whose bits are set, and writes
 * them under the same masks. It finishes by running the bindings of the five included sub-layouts,
 * and hasPendingBindings and invalidateAll reach into those sub-bindings too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.Button;
import com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout;
import com.google.android.material.card.MaterialCardView;

import java.util.LinkedHashMap;

import app.actions.ActionsViewModel;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import viewmodels.CardViewModel;
import app.cards.ui.CardBindingsKt;
import app.res.CardColors;
import app.res.CardDimens;
import app.res.R;

public class CardLayoutBindingImpl extends CardLayoutBinding2 implements ClickHandler.ButtonClickListener {
    /**
     * Describes the 15 binding slots: slot 1 contains the header and footer includes, and slot 2
     * contains the icon, new-apps and actions includes, each listed with its slot index and layout
     * resource.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views found by resource id to their slot; only the badge text, in slot 14, is listed.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Sends action-button taps to onClick; both listeners are attached only in a pass that carries
     * the full-invalidation bit 512.
     */
    private final View.OnClickListener actionClickListener;
    private final View.OnClickListener cardClickListener;
    /**
     * Pending-change bits are 1 model, 2 actions include, 4 icon include, 8 header include, 16
     * footer include, 32 new-apps include, 64 actions state, 128 enableUserInteractionOnBody, 256
     * contentDescription and 512 full invalidation. Every read and write of this field happens
     * under this object's lock.
     */
    private long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts include = new ViewDataBinding.IncludedLayouts(15);
        sIncludes = include;
        include.setIncludes(1, new String[]{"short_card_header", "short_card_footer"}, new int[]{9, 13}, new int[]{R.layout.short_card_header, R.layout.short_card_footer});
        include.setIncludes(2, new String[]{"image_layout_in_card_component", "new_apps_short_card", "card_actions"}, new int[]{10, 11, 12}, new int[]{R.layout.image_layout_in_card_component, R.layout.new_apps_short_card, R.layout.card_actions});

        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.badge_text, 14);
    }

    public CardLayoutBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects the root's views into a 15-element array indexed by slot, and the
        // private constructor casts each slot to its field, for example slot 0 to the
        // MaterialCardView root and slot 3 to the video layout.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private CardLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Seven local fields are declared, matching ids 0 to 6 in onFieldChange: 0 is the model, 6
        // is the actions state, and 1 to 5 are the included bindings.
        super(bindingComponent, view, 7, (ActionButtonsBinding) bindings[12], (LinearLayout) bindings[7], (TextView) bindings[6], (DetailBinding) bindings[13], (ShortCardHeaderBinding) bindings[9], (CardIconBinding) bindings[10], (Button) bindings[8], (ConstraintLayout) bindings[1], (NewAppsShortCardBinding) bindings[11], (TextView) bindings[14], (ConstraintLayout) bindings[2], (MaterialCardView) bindings[0], (TextView) bindings[4], (TextView) bindings[5], (WebBasedVideoLayout) bindings[3]);

        // This -1 is overwritten by invalidateAll at the end of the constructor, which sets the
        // flags to exactly 512.
        this.mDirtyFlags = -1L;
        this.setContainedBinding(this.cardActions);
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.setContainedBinding(this.shortCardFooter);
        this.setContainedBinding(this.shortCardHeader);
        this.setContainedBinding(this.imageLayout);
        this.actionButton.setTag(null);
        this.contentContainer.setTag(null);
        this.setContainedBinding(this.newAppsShortCard);
        this.cardContent.setTag(null);
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.videoLayout.setTag(null);
        this.setRootTag(view);

        // The ids passed here are the cases switched on in onClick.
        this.actionClickListener = new ClickHandler(this, 2);
        this.cardClickListener = new ClickHandler(this, 1);
        // Runs after both listeners exist, so the first binding pass, which carries bit 512, has
        // listeners to attach.
        this.invalidateAll();
    }

    /**
     * Only a whole-object change (BR._all) of the actions include marks bit 2, and any other
     * property id is reported as not handled. The other include handlers below follow the same
     * pattern with their own bits.
     */
    private boolean onChangeCardActions(ActionButtonsBinding viewModel, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeShortCardFooter(DetailBinding viewModel, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeShortCardHeader(ShortCardHeaderBinding viewModel, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeCardIcon(CardIconBinding viewModel, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }

        return false;
    }

    /**
     * Maps model notifications to bits. A whole-object change sets bit 1, which recomputes
     * everything that depends on the model. enableUserInteractionOnBody sets bit 128, which redoes
     * only alpha and ripple. contentDescription sets bit 256, which redoes only the description.
     * Any other property returns false.
     */
    private boolean onChangeModel(CardViewModel viewModel, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }

        if (propertyId == BR.enableUserInteractionOnBody) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }

        if (propertyId == BR.contentDescription) {
            synchronized (this) {
                mDirtyFlags |= 256;
            }
            return true;
        }

        return false;
    }

    /**
     * Fires for the ActionsViewModel registered in executeBindings; bit 64 makes the next pass
     * re-read the actions, re-register them and update the actions include.
     */
    private boolean onChangeCardActionsState(ActionsViewModel viewModel, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }

        return false;
    }

    private boolean onChangeNewAppsShortCard(NewAppsShortCardBinding viewModel, int propertyId) {
        if (propertyId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object viewModel, int propertyId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeModel((CardViewModel) viewModel, propertyId);
            case 1:
                return this.onChangeCardActions((ActionButtonsBinding) viewModel, propertyId);
            case 2:
                return this.onChangeCardIcon((CardIconBinding) viewModel, propertyId);
            case 3:
                return this.onChangeShortCardHeader((ShortCardHeaderBinding) viewModel, propertyId);
            case 4:
                return this.onChangeShortCardFooter((DetailBinding) viewModel, propertyId);
            case 5:
                return this.onChangeNewAppsShortCard((NewAppsShortCardBinding) viewModel, propertyId);
            case 6:
                return this.onChangeCardActionsState((ActionsViewModel) viewModel, propertyId);
            default:
                return false;
        }
    }

    @Override
    public final void onClick(int id, View view) {
        switch (id) {
            case 1:
                if (model != null) {
                    model.onCardClicked();
                }
                break;
            case 2:
                if (model != null) {
                    model.onActionButtonClicked();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits for a later pass instead of being wiped by this one.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        float cardAlpha = 0.0f;
        float titleTopMargin = 0.0f;
        int rippleColor = 0;
        ActionsViewModel actionsState = null;
        int cardActionsVisibility = 0;
        int actionButtonVisibility = 0;
        int videoVisibility = 0;
        int descriptionMaxLines = 0;
        int newAppsVisibility = 0;
        int backgroundColor = 0;
        int titleVisibility = 0;
        int subtitleVisibility = 0;
        int detailsVisibility = 0;
        int detailsStyle = 0;
        String cardTitle = null;
        String cardSubTitle = null;
        String contentDescription = null;
        String actionButtonText = null;
        String formalDescription = null;
        LinkedHashMap<String, String> cardDetailsMap = null;

        // Read once into a local so the whole pass works on the same model even if setVariable
        // replaces it meanwhile.
        CardViewModel model = this.model;

        // 0x3c1 is the union of bits 1, 64, 128, 256 and 512, the only bits that need model
        // values. A pass flagged only by the include bits 2 to 32 computes and writes nothing
        // here, leaving just the child passes at the end.
        if ((dirtyFlags & 0x3c1L) != 0) {

            // 0x201 means the model itself changed or everything was invalidated, so all plain
            // model values are re-read; with a null model they keep their defaults of false, null
            // and 0.
            if ((dirtyFlags & 0x201L) != 0) {
                boolean highlighted = false;
                boolean showActionButton = false;
                boolean showVideo = false;
                boolean largeTitleMargin = false;
                if (model != null) {
                    model.getCard();
                    highlighted = model.isHighlighted();
                    showActionButton = model.isActionButtonVisible();
                    cardTitle = model.getTitle();
                    cardSubTitle = model.getSubtitle();
                    showVideo = model.isVideoVisible();
                    detailsStyle = model.getDetailsStyle();
                    actionButtonText = model.getActionButtonText();
                    formalDescription = model.getDescription();
                    cardDetailsMap = model.getDetails();
                    largeTitleMargin = model.useLargeTitleMargin();
                }

                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= highlighted ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= showActionButton ? 0x20000000L : 0x10000000L;
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= showVideo ? 0x8000000L : 0x4000000L;
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= largeTitleMargin ? 0x800000L : 0x400000L;
                }

                // A highlighted card gets the highlight background color resource, and any other
                // card gets the default one.
                backgroundColor = ViewDataBinding.getColorFromResource(this.cardView, highlighted ? CardColors.highlightBackground : CardColors.defaultBackground);
                actionButtonVisibility = showActionButton ? View.VISIBLE : View.GONE;
                videoVisibility = showVideo ? View.VISIBLE : View.GONE;
                // Resolves the title's top margin in pixels from a dimension resource, choosing
                // large or small by useLargeTitleMargin.
                titleTopMargin = this.titleText.getResources().getDimension(largeTitleMargin ? CardDimens.cardTextSizeLarge : CardDimens.cardTextSizeSmall);

                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= 0x200000000L;
                }

                // A null title, subtitle or map counts as length 0, so null and empty are treated
                // alike; for example, a null subtitle gives subtitleVisibility GONE.
                int titleLength = cardTitle != null ? cardTitle.length() : 0;
                int subtitleLength = cardSubTitle != null ? cardSubTitle.length() : 0;
                int detailsCount = cardDetailsMap != null ? cardDetailsMap.size() : 0;
                boolean titleEmpty = titleLength == 0;
                boolean subtitleEmpty = subtitleLength == 0;
                boolean detailsEmpty = detailsCount == 0;

                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= titleEmpty ? 0x80080000L : 0x40040000L;
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= subtitleEmpty ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x201L) != 0) {
                    dirtyFlags |= detailsEmpty ? 0x8000L : 0x4000L;
                }

                // An empty title leaves room for one more description line
                descriptionMaxLines = titleEmpty ? 3 : 2;
                titleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
                subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
                detailsVisibility = detailsEmpty ? View.GONE : View.VISIBLE;
                // The new-apps block is always hidden, and its model is set to null in the write
                // step.
                newAppsVisibility = View.GONE;
            }

            // Re-read when the model, contentDescription (bit 256) or invalidation is flagged;
            // stays null without a model.
            if ((dirtyFlags & 0x301L) != 0 && model != null) {
                contentDescription = model.getContentDescription();
            }

            if ((dirtyFlags & 0x281L) != 0) {
                boolean enableUserInteractionOnBody = false;
                if (model != null) {
                    enableUserInteractionOnBody = model.getEnableUserInteractionOnBody();
                }

                if ((dirtyFlags & 0x281L) != 0) {
                    dirtyFlags |= enableUserInteractionOnBody ? 0x20800L : 0x10400L;
                }

                // A card that does not accept body interaction is drawn at half opacity with a
                // transparent ripple; for example, enableUserInteractionOnBody false gives alpha
                // 0.5 and the android transparent color.
                cardAlpha = enableUserInteractionOnBody ? 1.0f : 0.5f;
                rippleColor = ViewDataBinding.getColorFromResource(this.cardView, enableUserInteractionOnBody ? CardColors.rippleColor : android.R.color.transparent);
            }

            if ((dirtyFlags & 0x241L) != 0) {
                if (model != null) {
                    actionsState = model.getActions();
                }
                // Registers the current actions object as local field 6, so its whole-object
                // changes reach onChangeCardActionsState and set bit 64.
                this.updateRegistration(6, actionsState);

                if ((dirtyFlags & 0x241L) != 0) {
                    dirtyFlags |= actionsState == null ? 0x200000L : 0x100000L;
                }
                cardActionsVisibility = (actionsState == null) ? View.GONE : View.VISIBLE;
            }
        }

        // Each write block uses the same mask as the block that computed its values, so defaults
        // left in unset locals are never written over live values.
        if ((dirtyFlags & 0x241L) != 0) {
            this.cardActions.getRoot().setVisibility(cardActionsVisibility);
            this.cardActions.setActionViewModel(actionsState);
        }

        if ((dirtyFlags & 0x201L) != 0) {
            this.contentLayout.setVisibility(detailsVisibility);
            // Fills the content layout with key-value rows from the details map in the given
            // style; a null or empty map also leaves the layout hidden, because detailsVisibility
            // is GONE.
            CardBindingsKt.fillKeyValueRows(this.contentLayout, cardDetailsMap, detailsStyle);
            TextViewBindingAdapter.setText(this.subtitleText, cardSubTitle);
            this.subtitleText.setVisibility(subtitleVisibility);
            this.shortCardFooter.setDetailViewModel(model);
            this.shortCardHeader.setModel(model);
            this.imageLayout.setCardViewModel(model);
            TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
            this.actionButton.setVisibility(actionButtonVisibility);
            this.newAppsShortCard.setModel(null);
            this.newAppsShortCard.getRoot().setVisibility(newAppsVisibility);
            this.cardView.setCardBackgroundColor(backgroundColor);
            CardBindingsKt.setMarginTop(this.titleText, titleTopMargin);
            TextViewBindingAdapter.setText(this.titleText, cardTitle);
            this.titleText.setVisibility(titleVisibility);
            this.descriptionText.setMaxLines(descriptionMaxLines);
            TextViewBindingAdapter.setText(this.descriptionText, formalDescription);
            this.videoLayout.setVisibility(videoVisibility);
        }

        // Only a full invalidation attaches the click listeners; they are final and read the model
        // at click time, so a model change does not need them reattached.
        if ((dirtyFlags & 0x200L) != 0) {
            this.actionButton.setOnClickListener(this.actionClickListener);
            this.cardView.setOnClickListener(this.cardClickListener);
        }

        if ((dirtyFlags & 0x281L) != 0) {
            // Version checks match the platform levels of the calls: setAlpha needs API 11 and
            // setContentDescription needs API 4.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.cardContent.setAlpha(cardAlpha);
            }
            this.cardView.setRippleColor(Converters.convertColorToColorStateList(rippleColor));
        }

        if ((dirtyFlags & 0x301L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.cardView.setContentDescription(contentDescription);
            }
        }

        // Child bindings run on every pass whatever bits were set, so the values pushed into them
        // above are applied in the same pass.
        ViewDataBinding.executeBindingsOn(this.shortCardHeader);
        ViewDataBinding.executeBindingsOn(this.imageLayout);
        ViewDataBinding.executeBindingsOn(this.newAppsShortCard);
        ViewDataBinding.executeBindingsOn(this.cardActions);
        ViewDataBinding.executeBindingsOn(this.shortCardFooter);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.shortCardHeader.hasPendingBindings()) {
            return true;
        }

        if (this.imageLayout.hasPendingBindings()) {
            return true;
        }

        if (this.newAppsShortCard.hasPendingBindings()) {
            return true;
        }

        if (this.cardActions.hasPendingBindings()) {
            return true;
        }

        if (this.shortCardFooter.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 512;
        }

        this.shortCardHeader.invalidateAll();
        this.imageLayout.invalidateAll();
        this.newAppsShortCard.invalidateAll();
        this.cardActions.invalidateAll();
        this.shortCardFooter.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            updateRegistration(0, (CardViewModel) variable);
            this.model = (CardViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(BR.model);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
