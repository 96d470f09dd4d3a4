package app.timer

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * A timer of [duration] seconds that counts down (showing what remains) or up (showing what has elapsed); the
 * timer view ticks it each second.
 */
class ProgressTimerViewModel(val duration: Int, val isCountingDown: Boolean) : BaseObservable() {
    var remaining: Int = duration
    var elapsed: Int = 0

    fun getTimerMax(): Int = duration

    fun getShowElapsed(): Boolean = !isCountingDown

    @Bindable
    fun getTimerRemaining(): Int = remaining

    @Bindable
    fun getTimerElapsed(): Int = elapsed
}
