package cards

import android.content.Context
import android.os.CountDownTimer
import app.tiles.LongCardData

/**
 * Waits one tick, then refreshes the card so its relative timestamp is redrawn, and hands on to [onFinish]; a card
 * that was not attached when the timer was made is left alone.
 */
class CardTimer(
    context: Context,
    private val card: LongCardData,
    private val attached: Boolean,
    tickMillis: Long,
    private val onFinish: () -> Unit
) : CountDownTimer(tickMillis, tickMillis) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        if (attached) {
            card.refresh()
            onFinish.invoke()
        }
    }
}
