/*
 * Binds a LongCardData to a RecyclerView by passing the model's links to
 * CardBindingsKt.setUpLinkGrid. setModel and BR._all events from the model set bit 1, and
 * invalidateAll sets bit 2. executeBindings rebuilds the grid whenever either bit is set. The
 * TextView is found by id and never written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.ui.CardBindingsKt;
import app.resources.IdResources;
import app.tiles.LongCardData;

import com.lanrilor.visionux.core.BR;

import java.util.List;

public class ListContentBindingImpl extends ListContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sBindingsNone = null;

    @Nullable
    private static final SparseIntArray sViewIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        // The TextView has no binding expression, so it is located by id and placed at index 2.
        sparseIntArray.put(IdResources.textView, 2);
    }

    public ListContentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // 3 views: index 0 the root LinearLayout, 1 the RecyclerView, 2 the TextView.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sBindingsNone, sViewIds));
    }

    private ListContentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // One observable slot, used for the model.
        super(bindingComponent, view, 1, (RecyclerView) objArr[1], (TextView) objArr[2]);
        this.mDirtyFlags = -1L;
        this.recyclerView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeModel(LongCardData longCardData, int i) {
        // Only BR._all events count; property-specific events are ignored and return false.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeModel((LongCardData) obj, i2);
    }

    @Override // app.databinding.ListContentBinding
    public void setModel(@Nullable LongCardData longCardData) {
        // Observes the new model in slot 0; passing null stops observation.
        updateRegistration(0, longCardData);
        this.mModel = longCardData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        List list;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LongCardData longCardData = this.mModel;
        // Mask 3 covers bit 1 (model) and bit 2 (invalidateAll). With a null model the list is
        // null, and setUpLinkGrid still runs with a null list and a null model.
        if ((j & 3) == 0 || longCardData == null) {
            list = null;
        } else {
            list = longCardData.getLinks();
        }
        if ((j & 3) != 0) {
            // The model is passed along with its links, so the grid setup can use both.
            CardBindingsKt.setUpLinkGrid(this.recyclerView, list, longCardData);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes the mask, so the grid is set up once after construction even with
            // no model.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model id is accepted; other ids return false.
        if (com.lanrilor.visionux.core.BR.model == variableId) {
            setModel((app.tiles.LongCardData) variable);
            return true;
        }
        return false;
    }
}
