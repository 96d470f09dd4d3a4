/*
 * Abstract base that holds the views of a progress action row as final public fields: three text
 * views, an icon, a ProgressButton and an action Button, each assigned once in the constructor. It
 * declares no bindable variable; ProgressCardBinding supplies the view lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanrilor.visionux.ui.components.Button;
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton;

public abstract class ProgressActionBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Subclasses must pass the views in this parameter order.
     */
    protected ProgressActionBinding(Object obj, View view, int localFieldCount, TextView textView, TextView textView2, AppCompatImageView appCompatImageView, ProgressButton progressButton, Button button, TextView textView3) {
        super(obj, view, localFieldCount);
        this.primaryText = textView;
        this.secondaryText = textView2;
        this.icon = appCompatImageView;
        this.progressButton = progressButton;
        this.actionButton = button;
        this.badgeText = textView3;
    }

    public final Button actionButton;
    public final TextView badgeText;
    public final AppCompatImageView icon;
    public final TextView primaryText;
    public final ProgressButton progressButton;
    public final TextView secondaryText;
}
