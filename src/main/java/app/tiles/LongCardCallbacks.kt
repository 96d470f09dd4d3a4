/*
 * Adds optional long-card attach and detach hooks to the card callbacks; both default to doing
 * nothing.
 */
package app.tiles

import callbacks.CardCallbacks
import com.lanrilor.visionux.ui.components.card.longcard.LongCardView

interface LongCardCallbacks : CardCallbacks {

    fun onLongCardAttached(longCardView: LongCardView?) {
    }

    fun onLongCardDetached(longCardView: LongCardView?) {
    }
}
