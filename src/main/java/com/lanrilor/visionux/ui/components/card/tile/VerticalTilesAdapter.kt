/*
 * Adds an optional header cell to the tile adapter, shown whenever title is non-empty (TextUtils
 * also treats null as empty). The header has view type 0, is inflated from its own layout and is
 * bound with the header click listener; every other position is passed to the base adapter after
 * subtracting minSpanCount, the same amount getItemCount adds.
 */
package com.lanrilor.visionux.ui.components.card.tile

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanrilor.visionux.R

open class VerticalTilesAdapter(
    tiles: List<TileViewModel>,
    context: Context,
    private val headerClickListener: View.OnClickListener?
) : BaseTilesAdapter(tiles.toMutableList(), context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseTilesAdapter.TileViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.tile_title_layout, null, false)
            return TileViewHolder(view, headerClickListener)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount() = super.getItemCount() + (if (hasHeader())minSpanCount else 0)

    /**
     * Only the position equal to maxSpanCount is the header; all other positions are tiles.
     */
    override fun getItemViewType(position: Int) = if (position == maxSpanCount && hasHeader()) 0 else 1

    open fun hasHeader() = !TextUtils.isEmpty(title)

    override fun onBindViewHolder(holder: BaseTilesAdapter.TileViewHolder, position: Int) {
        // Header layout
        if (getItemViewType(position) == 0) {
            holder.setHeaderText(title)
            holder.bindActions(holder.itemView, headerClickListener)
        } else {
            super.onBindViewHolder(holder, position - (if (hasHeader()) minSpanCount else 0))
        }
    }

    companion object
}
