/*
 * Spaces tiles by a fixed pixel offset read once from the given dimension resource. Without a
 * VerticalTilesAdapter header, every tile gets the offset on all four sides; with one, the header
 * drops its vertical offsets, the first row drops its top and the last row drops its bottom.
 */
package com.lanrilor.visionux.ui.components.card.tile

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.ui.getBooleanRes

class TilesItemDecoration(context: Context, itemOffsetId: Int) :
    RecyclerView.ItemDecoration() {
    private var offset = 0
    init {
        offset = context.resources.getDimensionPixelSize(itemOffsetId)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val spanCount = if (parent.context.getBooleanRes()) {
            6
        } else {
            3
        }
        val hasHeader = if ((parent.adapter is VerticalTilesAdapter)) (parent.adapter as VerticalTilesAdapter).hasHeader() else false
        // Branch order matters: a tile in both the first and the last row takes the first-row
        // case. With 3 per row and 10 items, positions 1–3 are the first row and 7–9 the last.
        when {
            // header
            (hasHeader && parent.getChildAdapterPosition(view) == 0) -> {
                outRect.set(offset, 0, offset, 0)
            }
            // first line
            (hasHeader && parent.getChildAdapterPosition(view) <= spanCount) -> {
                outRect.set(offset, 0, offset, offset)
            }
            // last line
            (hasHeader && parent.getChildAdapterPosition(view) >= (parent.adapter as VerticalTilesAdapter).itemCount - spanCount) -> {
                outRect.set(offset, offset, offset, 0)
            }
            // rest of them
            else -> {
                outRect.set(offset, offset, offset, offset)
            }
        }
    }
}
