/*
 * Holds the current Context and notifies listeners: attach stores it and calls every registered
 * listener, addListener calls a new listener at once when a Context is held, and clear forgets
 * only the Context.
 */
package app.context

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    @Volatile
    private var context: Context? = null
    private val listeners: MutableSet<OnContextAvailableListener> = CopyOnWriteArraySet()

    fun attach(context: Context) {
        this.context = context
        for (block in listeners) {
            block.onContextAvailable(context)
        }
    }

    fun addListener(block: OnContextAvailableListener) {
        context?.let { block.onContextAvailable(it) }
        listeners.add(block)
    }

    fun clear() {
        context = null
    }
}
