/*
 * Holds the views of a timer progress layout, two icons, a label and a TimerProgress, with a
 * LongCardData model behind them. The static inflate methods build the layout from
 * BindingIds.timerProgress through the data binding library, so callers get a typed binding.
 * Subclasses implement setModel, and getModel returns whatever was last stored in mViewModel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingIds;
import app.tiles.LongCardData;

import com.lanrilor.visionux.ui.components.timer.TimerProgress;

public abstract class TimerProgressBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TimerProgress timerProgress;

    @NonNull
    public final AppCompatImageView secondIcon;

    @Bindable
    protected LongCardData mViewModel;

    /**
     * Parameter order is text view, icon, timer progress, second icon, not the field order above.
     */
    protected TimerProgressBinding(Object obj, View view, int i, TextView textView, AppCompatImageView appCompatImageView, TimerProgress timerProgress, AppCompatImageView appCompatImageView2) {
        super(obj, view, i);
        this.textView = textView;
        this.icon = appCompatImageView;
        this.timerProgress = timerProgress;
        this.secondIcon = appCompatImageView2;
    }

    @NonNull
    public static TimerProgressBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
        return inflateWithBinding(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimerProgressBinding inflateWithBinding(@NonNull LayoutInflater layoutInflater, Object obj) {
        // Inflates with no parent and without attaching, so the caller must add the binding's root
        // view to a container.
        return (TimerProgressBinding) ViewDataBinding.inflateInternal(layoutInflater, BindingIds.timerProgress, null, false, obj);
    }

    public abstract void setModel(@Nullable LongCardData longCardData);

    public LongCardData getModel() {
        // Returns null until a subclass stores a model.
        return mViewModel;
    }
}
