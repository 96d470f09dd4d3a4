/*
 * Keeps one SimpleDateFormat per thread, because that class is not thread-safe, to render epoch
 * milliseconds as UTC ISO 8601; for example, format(0L) gives 1970-01-01T00:00:00.000Z. now,
 * currentTimestamp and currentTime all read the same clock.
 */
package telemetry.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The telemetry clock (epoch milliseconds) and its date format (ISO 8601, UTC). */
object DateFormatter {
    private val format = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    fun format(date: Date): String = format.get()!!.format(date)

    fun format(epochMillis: Long): String = format(Date(epochMillis))

    fun now(): Long = System.currentTimeMillis()

    fun currentTimestamp(): Long = now()

    fun currentTime(): Long = now()
}
