/*
 * Abstract base for a detail row binding that stores two text views, two icons, a HeaderView and a
 * footer text view as final public fields, set once in the constructor in parameter order.
 * Subclasses implement setDetailViewModel and can keep the model in the protected detailViewModel
 * field.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import viewmodels.CardViewModel;

public abstract class DetailBinding extends ViewDataBinding {
    protected DetailBinding(Object obj, View view, int localFieldCount, TextView textView, AppCompatImageView appCompatImageView, TextView textView2, AppCompatImageView appCompatImageView2, HeaderView headerView, TextView textView3) {
        super(obj, view, localFieldCount);
        this.title = textView;
        this.icon = appCompatImageView;
        this.subtitle = textView2;
        this.chevron = appCompatImageView2;
        this.section = headerView;
        this.footer = textView3;
    }

    public abstract void setDetailViewModel(CardViewModel model);

    public final TextView title;
    public final AppCompatImageView icon;
    public final TextView subtitle;
    public final AppCompatImageView chevron;
    public final HeaderView section;
    public final TextView footer;
    protected CardViewModel detailViewModel;
}
