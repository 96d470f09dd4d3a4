package analytics

import android.util.Log
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import telemetry.core.DateFormatter

object AnalyticUtil {
    /** An analytic holding the value as JSON; null, with a log line, when the value can't be encoded. */
    inline fun <reified T> createAnalyticFromValue(
        name: String, value: T, type: AnalyticType,
        timestamp: Long = DateFormatter.now(), durationSeconds: Int = 300
    ): Analytic? = try {
        Analytic(name, Json.encodeToJsonElement(value), type, null, timestamp, durationSeconds)
    } catch (e: Exception) {
        Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
        null
    }
}
