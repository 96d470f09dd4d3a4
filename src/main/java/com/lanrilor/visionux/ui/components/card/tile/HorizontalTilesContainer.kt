package com.lanrilor.visionux.ui.components.card.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonBarrierBinding
import res.BindingIds
import res.CardDimens
import res.Styleables
import app.cards.ui.ItemOffsetDecoration
import app.cards.ui.getBooleanRes

/**
 * A container for displaying tiles in a horizontally scrolling grid.
 */
open class HorizontalTilesContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    TilesContainer(context, attrs) {

    private lateinit var binding: ButtonBarrierBinding

    /**
     * Whether the tiles are displayed in a single row.
     */
    open var isSingleRow = false
    open var shouldShowTitleRow = true
    open var shouldShowExpandButton = true

    /**
     * Current row count.
     */
    open var currentRowCount = 2

    /**
     * Previous row count.
     */
    open var previousRowCount = 1

    /**
     * Attributes are read before the layout is inflated, so the row flags and header text are set
     * by the time the binding exists.
     */
    init {
        readAttributes(attrs)
        setupBinding()
    }

    private fun setupBinding() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            BindingIds.buttonBarrier,
            this,
            true
        )

        expand = binding.expand
    }

    /**
     * Updates the row count based on the number of tiles and the current configuration.
     * @return The updated row count.
     */
    open fun updateRowCount(): Int {
        // A single-row container always uses one row, whatever the data size.
        if (isSingleRow) {
            currentRowCount = 1
            return currentRowCount
        }
        // Never more than two rows. With three tiles per row, four tiles give two rows and three
        // tiles give one; with six per row, seven tiles are needed for a second row.
        val maxTileCountPerRow = if (context.getBooleanRes()) 6 else 3

        currentRowCount = if (data.size > maxTileCountPerRow) 2 else 1
        return currentRowCount
    }

    /**
     * Reads the attributes from the XML layout.
     */
    open fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) return

        context.obtainStyledAttributes(attrs, Styleables.HORIZONTAL_TILES_CONTAINER).apply {
            isSingleRow = getBoolean(Styleables.HORIZONTAL_TILES_CONTAINER_SINGLE_ROW, false)
            // The row count follows the attribute: one row when single-row is set, otherwise two
            // until updateRowCount recomputes it.
            currentRowCount = if (isSingleRow) 1 else 2
            shouldShowTitleRow = getBoolean(Styleables.HORIZONTAL_TILES_CONTAINER_SHOW_TITLE_ROW, true)
            shouldShowExpandButton =
                getBoolean(
                    Styleables.HORIZONTAL_TILES_CONTAINER_SHOW_EXPAND_BUTTON,
                    true
                )
            // The TypedArray must be recycled, and must not be read after this call.
            recycle()
        }
        context.obtainStyledAttributes(attrs, Styleables.BASE_TILES_CONTAINER).apply {
            // A missing title becomes an empty header, which later hides the title text.
            val tilesCount = getString(Styleables.BASE_TILES_CONTAINER_TITLE) ?: ""
            tilesHeader = tilesCount
            recycle()
        }
    }

    /**
     * Returns the adapter cast to [SimpleTilesAdapter].
     * @return The adapter, or null if none is set.
     */
    open fun getTypedAdapter(): SimpleTilesAdapter? {
        // A null adapter stays null; a non-null adapter of another type throws ClassCastException.
        return adapter as SimpleTilesAdapter?
    }

    /**
     * Called when the view is attached to a window.
     * Initializes the adapter, layout manager, and decorations.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach creates a new adapter over the current data.
        adapter = SimpleTilesAdapter(data, context)
        binding.recyclerView.layoutManager =
            object : GridLayoutManager(context, currentRowCount, RecyclerView.HORIZONTAL, false) {
                // Each child is forced to the calculated tile width, and all layout params are
                // accepted, so tiles keep equal widths whatever the inflated size.
                override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
                    lp?.width = BaseTilesAdapter.calculateTileWidth(context)
                    return true
                }
            }
        // This records the row count in use, so setTilesData rebuilds the layout manager only when
        // the count changes.
        previousRowCount = currentRowCount
        // This guard stops repeated attaches from stacking decorations, which would multiply the
        // spacing.
        if (binding.recyclerView.itemDecorationCount < 1) {
            binding.recyclerView.addItemDecoration(
                ItemOffsetDecoration(
                    context,
                    CardDimens.tileSpacing
                )
            )
        }
        binding.recyclerView.adapter = adapter
        if (tilesHeader.isNotEmpty()) {
            binding.titleText.text = tilesHeader
        } else {
            binding.titleText.visibility = GONE
        }
        if (!shouldShowExpandButton) {
            binding.expand.visibility = GONE
        }
        // Hiding the title row hides both the title and the expand button, whatever the earlier
        // flags say, and moves the spacing into list padding.
        if (!shouldShowTitleRow) {
            binding.titleText.visibility = GONE
            binding.expand.visibility = GONE
            val padding = resources.getDimension(CardDimens.tilePadding).toInt()
            binding.recyclerView.setPadding(padding, padding, padding, padding)
        }
    }

    /**
     * Sets the click listener for the expand button.
     */
    open fun setExpandClickListener(onClickListener: View.OnClickListener) {
        binding.expand.setOnClickListener(onClickListener)
    }

    /**
     * Sets the data and updates the row count.
     */
    override fun setTilesData(list: List<TileViewModel>?) {
        // The base call recomputes the row count after taking the new list.
        super.setTilesData(list)
        applyRowCount()
    }

    override fun setTilesDataOverrideDiffUtil(data: List<TileViewModel>) {
        // The base call recomputes the row count too.
        super.setTilesDataOverrideDiffUtil(data)
        applyRowCount()
    }

    private fun applyRowCount() {
        if (previousRowCount != currentRowCount) {
            // The layout manager from onAttachedToWindow is kept, with its fixed-width override.
            (binding.recyclerView.layoutManager as? GridLayoutManager)?.spanCount = currentRowCount
            previousRowCount = currentRowCount
        }
    }
}
