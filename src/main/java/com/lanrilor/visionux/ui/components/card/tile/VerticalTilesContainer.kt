package com.lanrilor.visionux.ui.components.card.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.databinding.ItemListBinding
import logging.LogLevel
import logging.log
import res.BindingIds
import res.CardDimens
import res.Styleables
import app.cards.ui.getBooleanRes

/**
 * A container for displaying a vertically scrolling grid of tiles.
 */
open class VerticalTilesContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    TilesContainer(context, attrs) {

    private val tag = "VerticalTilesContainer"
    private lateinit var binding: ItemListBinding
    private var headerClickListener: View.OnClickListener? = null
    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Attributes are read before inflation, so the header text is set before the binding exists.
     */
    init {
        readAttributes(attrs)
        setupBinding()

    }

    private fun setupBinding() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            BindingIds.itemList,
            this, true
        )

    }

    /**
     * Reads attributes for the container, including the header text.
     */
    open fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        context.obtainStyledAttributes(attrs, Styleables.BASE_TILES_CONTAINER).apply {
            val tilesCount = getString(Styleables.BASE_TILES_CONTAINER_TITLE) ?: ""
            tilesHeader = tilesCount
            recycle()
        }
    }

    /**
     * Returns the adapter cast to [VerticalTilesAdapter].
     * @return The adapter, or null if none is set.
     */
    open fun getTypedAdapter(): VerticalTilesAdapter? {
        return adapter as VerticalTilesAdapter?
    }

    /**
     * Gets the view for the header action.
     * @return The action view, or null if not found.
     */
    open fun getHeaderActionView(): ImageView? {
        // Position 0 holds the header row. The result is null when that row is not laid out, when
        // the holder is not a TileViewHolder, or when the holder has no action icon.
        val holder = binding.itemList.findViewHolderForAdapterPosition(0)
        return (holder as? BaseTilesAdapter.TileViewHolder)?.actionIcon
    }

    /**
     * Called when the view is attached to a window.
     * Initializes the adapter, layout manager, and decorations.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Six or three columns; the header span in getSpanSize must use the same count to fill a
        // full row.
        val gridLayoutManager = GridLayoutManager(context, if (context.getBooleanRes()) 6 else 3)
        // The header listener is read only here, so a listener set later takes effect only on the
        // next attach.
        adapter = VerticalTilesAdapter(data, context, headerClickListener)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val adapter = getTypedAdapter()
                val viewType = adapter?.getItemViewType(position)
                // View type 0 spans the full row, view type 1 takes a single column.
                return when (viewType) {
                    0 -> if (context.getBooleanRes()) 6 else 3
                    1 -> 1
                    else -> -1
                }
            }
        }
        binding.itemList.layoutManager = gridLayoutManager
        // The title is given to the adapter before the adapter is assigned to the list.
        getTypedAdapter()?.title = tilesHeader

        // Without a header, the list gets padding on all sides instead.
        if (tilesHeader.isEmpty()) {
            val padding = resources.getDimension(CardDimens.tilePadding).toInt()
            binding.itemList.setPadding(
                padding, padding,
                padding, padding
            )
        }
        binding.itemList.adapter = adapter
        // This guard stops repeated attaches from adding the decoration more than once.
        if (binding.itemList.itemDecorationCount < 1) {
            binding.itemList.addItemDecoration(
                TilesItemDecoration(
                    context,
                    CardDimens.tileSpacing
                )
            )
        }
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(TilesItemTouchCallback(adapter)).also { it.attachToRecyclerView(binding.itemList) }

        LogLevel.log(tag, "Attached to window")
    }

    /**
     * Sets the click listener for the header action.
     */
    open fun setHeaderClickListener(listener: View.OnClickListener) {
        headerClickListener = listener
    }
}
