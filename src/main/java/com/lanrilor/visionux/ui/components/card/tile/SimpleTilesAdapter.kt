/*
 * Base tile adapter fed a mutable copy of the given tiles.
 */
package com.lanrilor.visionux.ui.components.card.tile

import android.content.Context

open class SimpleTilesAdapter(tiles: List<TileViewModel>, context: Context) :
    BaseTilesAdapter(tiles.toMutableList(), context)
