/*
 * Epoch seconds, truncated by integer division: 1999 ms gives 1.
 */
package telemetry.core

object TimeUtils {
    fun getTimestampInSeconds(): Long = System.currentTimeMillis() / 1000
}
