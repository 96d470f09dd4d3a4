/*
 * Keeps items stamped with the current time and drops old ones from the head whenever an item is
 * added, the list is read, or the list is replaced.
 */
package telemetry.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import java.util.LinkedList

/**
 * An item stays while now minus its stamp is at most maxTimeDelta: with a value of 10, an item
 * stamped 100 is kept at 110 and removed at 111.
 */
class SlidingWindow<T>(
    private var maxTimeDelta: Long, // same unit as epochTimeMethod
    private var epochTimeMethod: () -> Long = TimeUtils::getTimestampInSeconds
) {
    private val tag: String = SlidingWindow::class.java.simpleName

    private var _elements: LinkedList<TimestampedItem<T>> = LinkedList()

    var elements: LinkedList<TimestampedItem<T>>
        get() {
            evictExpired()
            return _elements
        }
        set(linkedList) {
            _elements = linkedList
            evictExpired()
        }

    fun add(data: T) {
        _elements.add(TimestampedItem(data, epochTimeMethod()))
        evictExpired()
    }

    private fun createJson(): Json =
        Json {
            configureJson(this)
        }

    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }

    private fun isExpired(element: TimestampedItem<T>): Boolean {
        return epochTimeMethod() - element.timestamp > maxTimeDelta
    }

    private fun evictExpired() {
        // Eviction stops at the first fresh head, which assumes that stamps rise from head to
        // tail, as add keeps them.
        while (_elements.isNotEmpty() && isExpired(_elements.peek())) {
            _elements.poll()
        }
    }
}
