/*
 * Runs submitted closures one at a time, in submission order, on a single background coroutine
 * that loops forever.
 */
package telemetry.core

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class TaskQueue(private val name: String) {
    // Single-threaded so tasks run one after another
    private val dispatcher = Dispatchers.Default.limitedParallelism(1)
    /**
     * Unbounded, so trySend fails only once the channel is closed.
     */
    private val channel: Channel<() -> Unit> = Channel(capacity = Channel.UNLIMITED)

    init {
        CoroutineScope(dispatcher).launch {
            while (true) {
                val task = channel.receive()
                try {
                    task.invoke()
                } catch (e: Exception) {
                    Log.e("Job Queue \"$name\"", "Task threw an exception.", e)
                }
            }
        }
    }

    fun submit(task: () -> Unit) {
        val sendResult = channel.trySend(task)
        if (!sendResult.isSuccess) {
            Log.e("Job Queue \"$name\"", "Task submit unsuccessful.")
        }
    }
}
