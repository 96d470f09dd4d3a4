/*
 * Holds the CardView root handle and the LongCardData model for a card layout. Subclasses
 * implement setModel to store the model and redraw the card, and getHeaderLayout returns the same
 * CardView as the cardView field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.tiles.LongCardData;

public abstract class CardBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @Bindable
    protected LongCardData mModel;

    protected CardBinding(Object obj, View view, int i, CardView cardView) {
        super(obj, view, i);
        this.cardView = cardView;
    }

    public abstract void setModel(@Nullable LongCardData longCardData);

    /** The card the actions sit on, as the long card view names it. */
    public CardView getHeaderLayout() {
        return cardView;
    }
}
