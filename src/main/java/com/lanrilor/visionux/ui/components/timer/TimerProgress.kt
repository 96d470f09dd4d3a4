/*
 * Shows a once-per-second progress timer bound to a ProgressTimerViewModel and reports its
 * lifecycle to registered StateCallbacks. The integer state goes from 0 to 1 in setViewModel, from
 * 1 to 2 in startTimer, then to 3 through cancel2 or to 4 through stop. Each transition runs only
 * from its expected state and logs a warning otherwise. Each tick either decrements remaining or
 * increments elapsed and notifies the binding, and stops the timer when the count reaches its end.
 * Detaching from the window cancels a running timer.
 */
package com.lanrilor.visionux.ui.components.timer

import app.timer.ProgressTimerViewModel
import app.databinding.ProgressTimerBinding
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanrilor.visionux.core.BR
import logging.Log2
import logging.LogLevel

class TimerProgress(context: Context, attributeSet: AttributeSet?) : FrameLayout(
    context, attributeSet
) {

    companion object

    interface StateCallback {
        fun onStart()
        fun onCancel()
        fun onStop()
    }

    private val tag = "Timer"
    /**
     * A new CountDownTimer is built on each start; the isInitialized checks guard cancels made
     * before the first start.
     */
    lateinit var timer: CountDownTimer
    var state = 0
    lateinit var binding: ProgressTimerBinding
    private val tickInterval = 1000L
    val stateCallbacks = ArrayList<StateCallback>()


    init {
        inflateBinding()
    }

    fun addStateCallback(callback: StateCallback) {
        stateCallbacks.add(callback)
    }

    fun cancel2() {
        if (state == 2) {
            if (this::timer.isInitialized) {
                timer.cancel()
            }
            state = 3
            for (i in stateCallbacks) i.onCancel()
        } else Log2.warn(LogLevel.DEFAULT, tag, "Cannot cancel timer. Current status: " + describeState())
    }

    private fun createTimer() {
        val model = binding.model!!
        val titleDuration = model.duration
        // The total length is duration seconds; for example, duration 5 gives 5000 ms with a tick
        // every 1000 ms.
        timer = object : CountDownTimer(titleDuration * tickInterval, tickInterval) {
            override fun onFinish() {
                val model: ProgressTimerViewModel? = binding.model
                // If the view has been detached or the model cleared, the countdown cancels itself
                // and leaves the state untouched.
                if (this@TimerProgress.isAttachedToWindow && model != null) {
                    stop()
                } else {
                    this.cancel()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                val model: ProgressTimerViewModel? = binding.model
                if (this@TimerProgress.isAttachedToWindow && model != null) {
                    tick(model)
                } else {
                    this.cancel()
                }
            }
        }
    }

    private fun inflateBinding() {
        // Inflated without a parent and then added explicitly as the only child.
        binding = ProgressTimerBinding.inflate(LayoutInflater.from(context))
        this.addView(binding.root)

    }

    private fun tick(model: ProgressTimerViewModel) {
        // Counting down, remaining 3 reaches 0 after three ticks and stop runs; counting up,
        // elapsed ends when it equals duration.
        if (model.isCountingDown) {
            model.remaining--
            model.notifyPropertyChanged(BR.timerRemaining)
            if (model.remaining == 0) stop()
        } else {
            model.elapsed++
            model.notifyPropertyChanged(BR.timerElapsed)
            if (model.elapsed == model.duration) stop()
        }
    }

    fun startTimer() {
        if (state == 1) {
            // The timer is built from the model's duration at the time of the call, so a new model
            // takes effect on the next start.
            createTimer()
            timer.start()
            state = 2
            val model = binding.model!!
            // A zero or negative duration stops the just-started timer at once, so only onStop
            // fires and onStart callbacks are skipped.
            if (model.duration * tickInterval <= 0L) {
                stop()
            } else {
                for (i in stateCallbacks) i.onStart()
            }
        } else Log2.warn(LogLevel.DEFAULT, tag, "Cannot start timer. Current status: " + describeState())
    }

    fun describeState(): String {
        return when(state) {
            0 -> "Created"
            1 -> "Initialized"
            2 -> "Running"
            3 -> "Canceled"
            4 -> "Stopped"
            else -> "Unknown"
        }
    }

    fun stop() {
        if (state == 2) {
            if (this::timer.isInitialized) {
                timer.cancel()
            }
            state = 4
            for (i in stateCallbacks) i.onStop()
        } else Log2.warn(LogLevel.DEFAULT, tag, "Cannot stop timer. Current status: " + describeState())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Has an effect only while the state is 2; in any other state it just logs a warning.
        cancel2()
    }

    fun setViewModel(viewModel: ProgressTimerViewModel) {
        // Cancels any previous countdown without firing callbacks and resets to state 1, so a
        // stopped or canceled view can be started again.
        if (this::timer.isInitialized) {
            timer.cancel()
        }
        binding.model = viewModel
        binding.executePendingBindings()
        state = 1
    }
}
