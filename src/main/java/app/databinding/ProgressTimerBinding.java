/*
 * Abstract holder for a timer progress layout with a ProgressBar and a text view. It also provides
 * static inflation of that layout and access to its ProgressTimerViewModel. Subclasses supply
 * setModel, which is where the model is stored and observed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.R;
import app.timer.ProgressTimerViewModel;

public abstract class ProgressTimerBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView progressText;
    protected ProgressTimerViewModel model;

    protected ProgressTimerBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, TextView progressText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public static ProgressTimerBinding inflate(LayoutInflater inflater) {
        // Uses the app's default binding component.
        return ProgressTimerBinding.inflateWithBinding(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProgressTimerBinding inflateWithBinding(LayoutInflater inflater, Object component) {
        // Inflates the timer layout with no parent and without attaching it, then casts the result
        // to this type.
        return (ProgressTimerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.component_timer_progress, null, false, component);
    }

    public ProgressTimerViewModel getModel() {
        return model;
    }

    public abstract void setModel(ProgressTimerViewModel model);
}
