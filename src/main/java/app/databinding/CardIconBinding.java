/*
 * Holds the image view of a card icon layout and the CardViewModel that drives it. Subclasses
 * implement setCardViewModel to store the model and redraw the image.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import viewmodels.CardViewModel;

public abstract class CardIconBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView cardImage;

    @Bindable
    protected CardViewModel mCardViewModel;

    protected CardIconBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView) {
        super(obj, view, i);
        this.cardImage = appCompatImageView;
    }

    public abstract void setCardViewModel(@Nullable CardViewModel cardViewModel);
}
