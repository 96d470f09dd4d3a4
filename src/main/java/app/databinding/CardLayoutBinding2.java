/*
 * Abstract holder for a card layout's views and its bound CardViewModel, filled once by a subclass
 * constructor that passes every view in. Plain views are kept as widgets. Included sub-layouts
 * (actions, header, footer, icon, new-apps block) are kept as their own binding objects so they
 * can be bound separately. The model field is protected so the implementing subclass can read it
 * when binding and when handling clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lanrilor.visionux.ui.components.Button;
import com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout;
import com.google.android.material.card.MaterialCardView;

import viewmodels.CardViewModel;

public abstract class CardLayoutBinding2 extends ViewDataBinding {
    public final ActionButtonsBinding cardActions;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final DetailBinding shortCardFooter;
    public final ShortCardHeaderBinding shortCardHeader;
    public final CardIconBinding imageLayout;
    public final Button actionButton;
    public final ConstraintLayout contentContainer;
    public final NewAppsShortCardBinding newAppsShortCard;
    public final TextView badgeText;
    public final ConstraintLayout cardContent;
    public final MaterialCardView cardView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final WebBasedVideoLayout videoLayout;
    /**
     * Null until a subclass assigns it; the readers in CardLayoutBindingImpl check for null before
     * using it.
     */
    protected CardViewModel model;

    /**
     * Only stores the given references. localFieldCount goes to ViewDataBinding as the number of
     * observable local fields the subclass may register, which is 7 in CardLayoutBindingImpl.
     */
    protected CardLayoutBinding2(Object bindingComponent, View root, int localFieldCount, ActionButtonsBinding cardActions, LinearLayout contentLayout, TextView subtitleText, DetailBinding shortCardFooter, ShortCardHeaderBinding shortCardHeader, CardIconBinding imageLayout, Button actionButton, ConstraintLayout contentContainer, NewAppsShortCardBinding newAppsShortCard, TextView badgeText, ConstraintLayout cardContent, MaterialCardView cardView, TextView titleText, TextView descriptionText, WebBasedVideoLayout videoLayout) {
        super(bindingComponent, root, localFieldCount);
        this.cardActions = cardActions;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.shortCardFooter = shortCardFooter;
        this.shortCardHeader = shortCardHeader;
        this.imageLayout = imageLayout;
        this.actionButton = actionButton;
        this.contentContainer = contentContainer;
        this.newAppsShortCard = newAppsShortCard;
        this.badgeText = badgeText;
        this.cardContent = cardContent;
        this.cardView = cardView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.videoLayout = videoLayout;
    }
}
