/*
 * Gives every RecyclerView item the same spacing on all four sides, using a dimension resource
 * converted to whole pixels once at construction.
 */
package app.cards.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration(context: Context, @DimenRes itemOffsetId: Int) :
    RecyclerView.ItemDecoration() {

    private var offsetPx: Int = context.resources.getDimensionPixelSize(itemOffsetId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This overwrites whatever the superclass set, and because neighbouring items each add
        // offsetPx, the gap between them is twice that.
        outRect.set(offsetPx, offsetPx, offsetPx, offsetPx)
    }
}
