/*
 * Tile icon shapes, each holding the drawable resource id drawn for it.
 */
package com.lanrilor.visionux.ui.components.card.tile

import com.lanrilor.visionux.R

enum class TileIconShape constructor(var value: Int) {
    ROUNDED_SQUARE(R.drawable.roundedSquare),
    CIRCULAR(R.drawable.circle)
}
