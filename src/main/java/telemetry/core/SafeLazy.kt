package telemetry.core

open class SafeLazy<T, A>(creator: (A) -> T) {
    @Volatile private var _value: T? = null
    /**
     * Not volatile: it is read and written only inside the lock.
     */
    private var creator: ((A) -> T)? = creator

    fun get(arg: A): T {
        // Fast path without synchronization
        _value?.let { return it }

        // Slow path with synchronization
        synchronized(this) {
            // Re-checked under the lock so only the first caller runs creator.
            var value = _value
            if (value == null) {
                value = creator!!.invoke(arg)
                // Written to the volatile field so the fast path sees the finished value.
                _value = value
                creator = null // Allow GC to clean up the creator
            }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }
}
