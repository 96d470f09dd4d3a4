/*
 * Holds a list layout's RecyclerView and TextView and the LongCardData that feeds them. Subclasses
 * implement setModel to store the model and refresh the views from it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tiles.LongCardData;

public abstract class ListContentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @Bindable
    protected LongCardData mModel;

    /**
     * Views arrive as RecyclerView then TextView.
     */
    protected ListContentBinding(Object obj, View view, int i, RecyclerView recyclerView, TextView textView) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    public abstract void setModel(@Nullable LongCardData longCardData);
}
