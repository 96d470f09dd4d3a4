package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.CommentViewModel;

/**
 * Base for the card's comments section: an icon, a RecyclerView and an emptyText view. setModel
 * keeps the CommentViewModel in adapter.
 */
public abstract class CardTilesModel extends androidx.databinding.ViewDataBinding {
    protected CardTilesModel(Object obj, View view, int localFieldCount, AppCompatImageView appCompatImageView, RecyclerView recyclerView, TextView textView) {
        super(obj, view, localFieldCount);
        this.icon = appCompatImageView;
        this.list = recyclerView;
        this.emptyText = textView;
    }

    public final TextView emptyText;
    public final AppCompatImageView icon;
    protected CommentViewModel adapter;
    public final RecyclerView list;

    public abstract void setModel(CommentViewModel model);
}
