/*
 * Holds the current tile list for a tile layout, forwards each new list to the adapter and then
 * refreshes the expand button, which only a HorizontalTilesContainer updates. The two setters
 * differ only in how the adapter applies the list; with no adapter, only the stored data and the
 * button change.
 */
package com.lanrilor.visionux.ui.components.card.tile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.lanrilor.visionux.R
import app.cards.ui.getBooleanRes

abstract class TilesContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    var data: List<TileViewModel> = mutableListOf()
    protected lateinit var expand: Button
    var adapter: BaseTilesAdapter? = null
    var tilesHeader: String = ""

    open fun setTilesDataOverrideDiffUtil(data: List<TileViewModel>) {
        this.data = data
        adapter?.updateTiles(data, replace = true)
        updateExpandButton()
    }

    open fun setTilesData(data: List<TileViewModel>?) {
        this.data = data.orEmpty()
        adapter?.updateTiles(this.data)
        updateExpandButton()
    }

    private fun updateExpandButton() {
        when(this) {
            is HorizontalTilesContainer -> {
                expand.text = context.getString(R.string.expandTiles, this.data.size)
                // tiles per row times the rows the new data needs
                if (this.data.size <= (if(context.getBooleanRes()) 6 else 3) * updateRowCount()) {
                    expand.visibility = View.GONE
                } else if (shouldShowTitleRow) {
                    expand.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object

}
