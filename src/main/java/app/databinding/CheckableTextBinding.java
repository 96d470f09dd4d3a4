/*
 * Holds the four views of a checkable text row, a title, a secondary text, an icon and a checkbox,
 * for subclasses to bind. setDetailViewModel is the only abstract member, and the class declares
 * no model field, so what is kept is up to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.detail.DetailViewModel;

public abstract class CheckableTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is secondary text, checkbox, icon, title, which differs from the field order
     * above.
     */
    protected CheckableTextBinding(Object obj, View view, int i, TextView textView, AppCompatCheckBox appCompatCheckBox, AppCompatImageView appCompatImageView, TextView textView2) {
        super(obj, view, i);
        this.secondaryText = textView;
        this.checkBox = appCompatCheckBox;
        this.icon = appCompatImageView;
        this.titleText = textView2;
    }

    public abstract void setDetailViewModel(@Nullable DetailViewModel detailViewModel);
}
