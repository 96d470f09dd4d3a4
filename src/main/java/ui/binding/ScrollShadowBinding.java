/*
 * Holds the located views of the legal-information screen: a toolbar, a caption and nine value
 * text views. The implementation's constructor fills all of them once. No expressions are bound,
 * so callers set the texts themselves through these fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import privacy.LayoutIds;
import android.widget.TextView;

/** Binding of gdpr_legal_info_fragment: toolbar, caption and the legal values. */
public abstract class ScrollShadowBinding extends ViewDataBinding {
    /**
     * Named divider but typed as the privacy toolbar; the implementation fills it from the view
     * with id divider.
     */
    public final com.lanrilor.privacy.ui.AWPrivacyToolbar divider;
    public final TextView captionView;
    public final TextView valueOne;
    public final TextView valueTwo;
    public final TextView valueThree;
    public final TextView valueFour;
    public final TextView valueFive;
    public final TextView valueSix;
    public final TextView valueSeven;
    public final TextView valueEight;
    public final TextView valueNine;

    /**
     * Arguments are assigned in the order given, so the implementation's casts must follow the
     * same order.
     */
    protected ScrollShadowBinding(Object bindingComponent, View root, int localFieldCount, com.lanrilor.privacy.ui.AWPrivacyToolbar divider, TextView captionView, TextView valueOne, TextView valueTwo, TextView valueThree, TextView valueFour, TextView valueFive, TextView valueSix, TextView valueSeven, TextView valueEight, TextView valueNine) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.captionView = captionView;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.valueEight = valueEight;
        this.valueNine = valueNine;
    }
}
