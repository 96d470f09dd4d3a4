/*
 * Tells DiffUtil how an old and a new tile list differ when an optional header sits at position 0
 * ahead of the tiles. With a header, both sizes grow by one and every other position is shifted
 * down by one before indexing, so position 3 reads tile 2.
 */
package com.lanrilor.visionux.ui.components.card.tile

import androidx.recyclerview.widget.DiffUtil

class TilesDiffCallback(
    private val hasHeader: Boolean,
    private val oldList: List<TileViewModel>,
    private val newList: List<TileViewModel>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size + (if (hasHeader) 1 else 0)
    override fun getNewListSize() = newList.size + (if (hasHeader) 1 else 0)

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // the header will always be the same
        if (hasHeader) {
            if (oldItemPosition == 0 || newItemPosition == 0) return true
            val updatedOldPos = oldItemPosition - 1
            val updatedNewPos = newItemPosition - 1
            // Identity uses TileViewModel equality, which compares displayed fields but not id;
            // contents compare only the title text.
            return oldList[updatedOldPos] == newList[updatedNewPos]
        }
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // the header will always be the same
        if (hasHeader) {
            if (oldItemPosition == 0 || newItemPosition == 0) return true
            val updatedOldPos = oldItemPosition - 1
            val updatedNewPos = newItemPosition - 1
            return oldList[updatedOldPos].text == newList[updatedNewPos].text
        }
        return oldList[oldItemPosition].text == newList[newItemPosition].text
    }

}
