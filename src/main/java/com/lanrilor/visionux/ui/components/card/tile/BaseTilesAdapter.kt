package com.lanrilor.visionux.ui.components.card.tile

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TileCardBinding
import logging.LogLevel
import logging.log
import res.CardDimens
import res.IdResources
import app.cards.ui.getBooleanRes
import app.cards.ui.getScreenWidth
import app.cards.ui.measureTextWidth

/**
 * A base adapter for [RecyclerView] to display a list of [TileViewModel] items.
 * It provides a common framework for handling edit modes, item movement, and diffing.
 * @param items The list of tiles to display.
 * @param context The context for layout inflation and resources.
 */
open class BaseTilesAdapter(private val items: MutableList<TileViewModel>, private val context: Context) :
    RecyclerView.Adapter<BaseTilesAdapter.TileViewHolder>() {

    private val logTag = "BaseTilesAdapter"
    var title = ""
    protected var maxSpanCount = 0
        private set
    protected val minSpanCount = 1

    companion object {
        /**
         * Calculates the width of a tile based on screen size and layout configuration.
         * @param context The context used to get resources and screen metrics.
         * @return The calculated width of the tile in pixels.
         */
        fun calculateTileWidth(context: Context): Int {
            // Example: screen 1080, container padding 16 (32 for both sides), tile spacing 8,
            // three per row. Spacing is (3 - 1) * 8 * 2 = 32, so the width is (1080 - 64) / 3 =
            // 338.67, truncated to 338.
            val screenWidth = context.getScreenWidth()
            val horizontalPadding = 2 * context.resources.getDimension(CardDimens.containerPadding)
            val maxTileCountPerRow: Int = if (context.getBooleanRes()) 6 else 3
            val totalMarginSpacing =
                ((maxTileCountPerRow - 1) * context.resources.getDimension(CardDimens.tileSpacing) * 2).toInt()
            val tileWidth =
                ((screenWidth - (horizontalPadding + totalMarginSpacing)) / maxTileCountPerRow).toInt()

            return tileWidth
        }
    }

    private val tileWidth = calculateTileWidth(context)
    var cancelClickListener: View.OnClickListener? = null
        private set

    var saveClickListener: View.OnClickListener? = null
        private set

    /**
     * Starts edit mode with both listeners, or ends it with null: while editing, tiles take no clicks and the
     * header row shows cancel and save.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setEditListeners(cancel: View.OnClickListener?, save: View.OnClickListener?) {
        cancelClickListener = cancel
        saveClickListener = save
        notifyDataSetChanged()
    }

    private var lineCount = 0

    /**
     * Updates the state of a single tile (clickability and selected state) based on edit mode.
     */
    private fun updateTileState(tile: TileViewModel) {
        // Edit mode blocks tile clicks and marks tiles excluded from reordering as selected.
        val editing = hasEditListeners()
        tile.tileClickBlocked = editing
        tile.isMarked = editing && tile.excludeFromReordering
    }

    /**
     * Checks if an item can be moved from one position to another.
     */
    private fun canMoveItem(fromPosition: Int, toPosition: Int): Boolean {
        // Positions are offset by one from list indices when position 0 holds the header row. With
        // three items and a header, only positions 1 to 3 are valid.
        val offset = headerOffset()
        if (fromPosition < offset || toPosition < offset || toPosition >= items.size + offset) return false
        // A tile excluded from reordering never moves.
        if (items[fromPosition - offset].excludeFromReordering) return false
        // When the last tile is excluded, no tile may be dropped on or past its slot.
        if (items[items.size - 1].excludeFromReordering && toPosition - offset >= items.size - 1) return false
        return true
    }

    /**
     * Returns 1 when a header row precedes the tiles, else 0.
     */
    private fun headerOffset(): Int = if (title.isNotBlank() && this is VerticalTilesAdapter) 1 else 0

    /**
     * Checks if edit listeners are set.
     */
    private fun hasEditListeners(): Boolean {
        // Edit mode needs both listeners; either one alone does not count.
        return cancelClickListener != null && saveClickListener != null
    }

    /**
     * Updates the tiles in the adapter.
     * When [replace] is true, the entire list is replaced without animation.
     * When false, the item changes are applied using animations.
     *
     * @param newData List of tiles to be displayed.
     * @param replace If true, old tiles are replaced with new tiles without animation.
     */
    fun updateTiles(newData: List<TileViewModel>, replace: Boolean = false) {
        if (replace) {
            replaceItems(newData)
        } else {
            applyDiff(newData)
        }
    }

    /**
     * Applies differences between old and new items using DiffUtil for animated updates.
     */
    private fun applyDiff(newItems: List<TileViewModel>) {
        // This tells the diff callback whether a header row precedes the tiles, which holds only
        // for a vertical adapter with a non-blank title.
        val hasHeader = title.isNotBlank() && this is VerticalTilesAdapter
        val callback = TilesDiffCallback(hasHeader,items, newItems)
        // The diff must run before items is cleared, because the callback is handed the same list.
        val result = DiffUtil.calculateDiff(callback)
        items.clear()
        items.addAll(newItems)
        // Updates are dispatched after the list holds the new data, so rebinds read the new tiles.
        result.dispatchUpdatesTo(this)
        if (hasEditListeners()) {
            items.forEach { updateTileState(it) }
        }
    }

    /**
     * Replaces all items and refreshes the view without diff animation.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun replaceItems(newItems: List<TileViewModel>) {
        items.clear()
        items.addAll(newItems)
        if (hasEditListeners()) {
            items.forEach { updateTileState(it) }
        }
        // A full refresh without item animations.
        notifyDataSetChanged()
    }


    inner class TileViewHolder : RecyclerView.ViewHolder {
        lateinit var binding: TileCardBinding
        lateinit var header: TextView
        var actionIcon: ImageView? = null
            private set

        /**
         * Tile holders initialise only binding and header holders only header, so bind and
         * setHeaderText check initialization first.
         */
        constructor(binding: TileCardBinding) : super(binding.root) {
            this.binding = binding
            binding.leadingIcon.setClipToOutline(true)
        }

        constructor(itemView: View, headerClickListener: View.OnClickListener?) : super(itemView) {
            header = itemView.findViewById(IdResources.headerText)
            bindActions(itemView, headerClickListener)
        }

        fun bind(tileViewModel: TileViewModel) {
            if (::binding.isInitialized) {
                binding.viewModel = tileViewModel
                binding.executePendingBindings()
            }
        }

        fun setHeaderText(text: String) {
            if (::header.isInitialized)
                header.text = text
        }

        fun bindActions(itemView: View, headerClickListener: View.OnClickListener?) {
            val cancel = itemView.findViewById<AppCompatButton>(IdResources.cancelButton)
            val save = itemView.findViewById<AppCompatButton>(IdResources.saveButton)
            actionIcon = itemView.findViewById(IdResources.actionIcon)

            // Edit mode takes priority over the header listener. When neither applies,
            // visibilities stay as in the layout.
            when {
                hasEditListeners() -> {
                    LogLevel.log(logTag, "Showing cancel and save buttons")
                    actionIcon?.setVisibility(View.GONE)
                    cancel?.setVisibility(View.VISIBLE)
                    save?.setVisibility(View.VISIBLE)
                    cancel?.setOnClickListener(cancelClickListener)
                    save?.setOnClickListener(saveClickListener)
                }

                headerClickListener != null -> {
                    LogLevel.log(logTag, "Showing action button")
                    cancel?.setVisibility(View.GONE)
                    save?.setVisibility(View.GONE)
                    actionIcon?.setVisibility(View.VISIBLE)
                    actionIcon?.setOnClickListener(headerClickListener)
                }
            }
        }
    }

    /**
     * Called when the adapter view holder is binded.
     * This is where the view holds data are bound to the views.
     *
     * @param holder the ViewHolder to update.
     * @param position the position of the item in the holder.
     */
    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        // Edit state is applied before binding, so the view model reflects it when bound.
        updateTileState(items[position])
        holder.bind(items[position])
        holder.binding.leadingIcon.setBackgroundResource(items[position].tileIconShape.value)
        lineCount = context.measureTextWidth(items[position].text
        )
        // Text measuring at least one tile width gets one line, narrower text two. With a tile
        // width of 338, a measure of 400 gives one line and 200 gives two.
        if (lineCount / tileWidth >= 1)
            holder.binding.subtitleText.maxLines = 1
        else
            holder.binding.subtitleText.maxLines = 2
    }

    /**
     * Creates `ViewHolder` with the [TileCardBinding] object.
     *
     * @param parent the `ViewGroup` into which the new `View` will be added after it is bound to an adapter position.
     * @param viewType the view type of the new `View`.
     * @return a new `ViewHolder` that holds a `View` of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        val binding = TileCardBinding.inflate(LayoutInflater.from(parent.context))
        return TileViewHolder(binding)
    }

    /**
     * Handles item movement from one position to another.
     *
     * @param fromPosition the current position of the item.
     * @param toPosition the new position to move the item to.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (canMoveItem(fromPosition, toPosition)) {
            // List indices are positions minus the header offset. With a header, moving from 2 to 4
            // takes items[1] and inserts it at index 3.
            val item = items.removeAt(fromPosition - headerOffset())
            items.add(toPosition - headerOffset(), item)
            notifyItemMoved(fromPosition, toPosition)
            LogLevel.log(
                logTag, "onItemMove fromPosition: " + fromPosition +
                        " toPosition: " + toPosition + " " + items.size
            )
        }
    }

    /**
     * Returns the total number of items in the adapter.
     *
     * @return The total number of items.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
