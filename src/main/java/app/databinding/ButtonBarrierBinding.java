/*
 * A typed holder for the three views of the tiles-container layout. Subclasses locate the views
 * and pass them to the constructor, which stores each one once in a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of component_horizontal_tiles_container: the title row with its expand button, and the tiles list. */
public abstract class ButtonBarrierBinding extends ViewDataBinding {
    public final Button expand;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    /**
     * The order is expand, list, title; ButtonBarrierBindingImpl passes its slots 2, 3 and 1 to
     * match.
     */
    protected ButtonBarrierBinding(Object bindingComponent, View root, int localFieldCount, Button expand,
                                   RecyclerView recyclerView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.expand = expand;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
