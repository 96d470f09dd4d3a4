/*
 * Holds the views of a timed comment row, a user name, a time, the content text and a button,
 * bound to a CommentModel. Static inflate builds the layout from BindingIds.timerRow with no
 * parent. Subclasses implement setViewModel, and getViewModel returns the last model stored in
 * mViewModel, or null before any.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.comment.CommentModel;
import app.resources.BindingIds;

import com.lanrilor.visionux.ui.components.Button;

public abstract class TimerRowBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView userNameText;

    @Bindable
    protected CommentModel mViewModel;

    /**
     * Parameter order is content, time, user name, button.
     */
    protected TimerRowBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, Button button) {
        super(obj, view, i);
        this.contentText = textView;
        this.timeText = textView2;
        this.userNameText = textView3;
        this.button = button;
    }

    @NonNull
    public static TimerRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses the default DataBindingComponent, which is null unless one has been set app-wide.
        return inflateWithBinding(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimerRowBinding inflateWithBinding(@NonNull LayoutInflater layoutInflater, Object obj) {
        // Not attached to any parent; the caller adds the root view to its container.
        return (TimerRowBinding) ViewDataBinding.inflateInternal(layoutInflater, BindingIds.timerRow, null, false, obj);
    }

    public abstract void setViewModel(@Nullable CommentModel commentModel);

    @Nullable
    public CommentModel getViewModel() {
        return mViewModel;
    }
}
