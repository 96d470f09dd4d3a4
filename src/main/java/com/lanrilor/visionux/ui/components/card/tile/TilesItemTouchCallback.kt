/*
 * Lets ItemTouchHelper drag tiles in any direction and hands each step of a drag to the adapter's
 * moveItem. Because long-press dragging is off, drags start only when something calls startDrag;
 * swipe flags are 0, so onSwiped only logs.
 */
package com.lanrilor.visionux.ui.components.card.tile

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import logging.LogLevel
import logging.log

class TilesItemTouchCallback(private val listener: BaseTilesAdapter?) :
    ItemTouchHelper.Callback() {
    private val TAG = "TilesItemTouchCallback"
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return makeMovementFlags(
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        )

    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // These positions are the adapter's own, so they count a header if the adapter shows one.
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        LogLevel.DEBUG.log(
            TAG,
            "onMove fromIndex: $fromPosition toIndex: $toPosition"
        )

        // Swap adapter items
        listener?.moveItem(fromPosition, toPosition)
        // Returning true tells ItemTouchHelper the move happened, even when no adapter was given
        // and nothing moved.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        LogLevel.DEBUG.log(
            TAG,
            "onSwiped direction: $direction " + viewHolder.bindingAdapterPosition)
    }


}
