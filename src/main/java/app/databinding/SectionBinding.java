/*
 * Abstract base for a section header binding that keeps three leading icons, a title, a subtitle
 * and a trailing icon as final public fields, each set once by the constructor. Subclasses
 * implement setSectionViewModel.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import section.ColorBindingAdapters;

public abstract class SectionBinding extends ViewDataBinding {
    /**
     * Views arrive in field order (firstIcon, secondIcon, thirdIcon, titleText, subtitleText,
     * trailingIcon), and subclasses must pass them in that order.
     */
    protected SectionBinding(Object obj, View view, int localFieldCount,
                             AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView1,
                             AppCompatImageView appCompatImageView2, TextView textView, TextView textView1,
                             AppCompatImageView appCompatImageView3) {
        super(obj, view, localFieldCount);
        this.firstIcon = appCompatImageView;
        this.secondIcon = appCompatImageView1;
        this.thirdIcon = appCompatImageView2;
        this.titleText = textView;
        this.subtitleText = textView1;
        this.trailingIcon = appCompatImageView3;
    }

    public abstract void setSectionViewModel(ColorBindingAdapters sectionViewModel);

    public final AppCompatImageView firstIcon;
    public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public final AppCompatImageView trailingIcon;
}
