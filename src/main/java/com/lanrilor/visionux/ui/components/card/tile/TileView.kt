/*
 * Wraps one tile card layout in a LinearLayout: construction inflates the card, gives its root the
 * tile background and adds it as a child, and the getters expose parts of that binding, while
 * setViewModel pushes a TileViewModel into it.
 */
package com.lanrilor.visionux.ui.components.card.tile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.TileCardBinding
import res.CardDrawables

/**
 * A custom view that displays a single tile.
 */
class TileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    LinearLayout(context, attrs) {
    /**
     * Assigned in the init block, so it is set before any getter can run.
     */
    lateinit var binding: TileCardBinding

    init {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        this.binding = TileCardBinding.inflate(inflater)
        binding.root.setBackgroundResource(CardDrawables.tileCard)
        addView(binding.root)
    }

    fun getCardTileContainer(): ConstraintLayout {
        return binding.root
    }

    fun getMoreButton(): AppCompatImageView {
        return binding.actionIcon
    }

    fun getTileContainer(): ConstraintLayout {
        return binding.contentLayout
    }

    fun setViewModel(tileViewModel: TileViewModel) {
        binding.viewModel = tileViewModel
        // Applies the new view model now instead of on the next frame.
        binding.executePendingBindings()
    }
}
