/*
 * Binds a comment view model to the card's comment list. setModel stores the model and sets bit 1
 * of mDirtyFlags, invalidateAll sets bit 2, and both ask for a rebind. executeBindings later takes
 * and clears the flags under the object's lock. When bit 1 or 2 was set, it hands the model's
 * comments to the shared recycler setup. The icon and empty-text views are mapped, but nothing
 * here writes them.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.cards.ui.CardBindingsKt;
import app.comment.CommentViewModel;
import app.databinding.CardTilesModel;
import com.lanrilor.visionux.core.BR;

/**
 * The card's comments: the list shows the view model's comments.
 */
public class CardCommentsBindingImpl extends CardTilesModel {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports work before the first binding pass.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CardCommentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root; slots 1 to 3 are the icon, list and empty text that the constructor
        // below casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CardCommentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.list.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Sets bit 2 and requests a rebind, so the list is set up once even if no model is ever
        // given.
        invalidateAll();
    }

    @Override
    public void setModel(CommentViewModel value) {
        this.adapter = value;
        synchronized (this) {
            // OR keeps a pending invalidateAll bit: flags of 2 become 3, and one pass handles
            // both.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setModel((CommentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observed fields. Changes inside the model reach the list only
        // through a new setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentViewModel model = this.adapter;
        // Mask 3 covers both bits. A null model passes null comments instead of skipping the setup
        // call.
        if ((dirtyFlags & 3L) != 0) {
            CardBindingsKt.setUpLinearRecyclerView(this.list, model != null ? model.getComments() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
