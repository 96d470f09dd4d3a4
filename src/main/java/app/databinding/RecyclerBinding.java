package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.CommentViewModel;

/**
 * Base for a view with an icon, a RecyclerView and an emptyText view. The CommentViewModel adapter
 * field is left for subclasses to set.
 */
public abstract class RecyclerBinding extends androidx.databinding.ViewDataBinding {
    protected RecyclerBinding(Object obj, View view, int localFieldCount, AppCompatImageView appCompatImageView, RecyclerView recyclerView, TextView textView) {
        super(obj, view, localFieldCount);
        this.icon = appCompatImageView;
        this.list = recyclerView;
        this.emptyText = textView;
    }

    public final TextView emptyText;
    public final AppCompatImageView icon;
    protected CommentViewModel adapter;
    public final RecyclerView list;
}
