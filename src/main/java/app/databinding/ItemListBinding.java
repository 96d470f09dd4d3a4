/*
 * Abstract holder for a list layout's RecyclerView and its LinearLayout container, both assigned
 * once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemListBinding extends ViewDataBinding {
    public final RecyclerView itemList;
    public final LinearLayout container;

    protected ItemListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView itemList, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.itemList = itemList;
        this.container = container;
    }
}
