package telemetry.core

/** A value with the time (epoch seconds) it was added. */
data class TimestampedItem<T>(val data: T, val timestamp: Long)
