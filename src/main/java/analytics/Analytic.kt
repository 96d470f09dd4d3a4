package analytics

import android.util.Log
import features.Features
import kotlinx.serialization.SerialName
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import telemetry.core.DateFormatter

/**
 * Analytic is a class for the logging of analytics.
 *
 * @property name: Name of the analytic, can identify a certain event or a user attribute
 * @property value: A value for the analytic as a [JsonElement].
 * @property type: Specifies if the analytic is an Event or Attribute (or unknown)
 * @property feature: A string naming the feature of this analytic, empty if none was given
 * @property timestamp: Long value for the time of creation of the analytic.
 * @property timeToLive: Int value for the time to live of this analytic. Default 300.
 */
@kotlinx.serialization.Serializable
@SerialName("com.ws1.telemetrysdk.data.analytics.Analytic")
data class Analytic(private val name: String,
                    val value: JsonElement,
                    private val type: AnalyticType,
                    private val feature: String,
                    private val timestamp: Long,
                    private val timeToLive: Int,) {
    /**
     * A null feature becomes an empty string. The timestamp is taken when this constructor is
     * called, and timeToLive defaults to 300.
     */
    constructor(name: String, value: JsonElement, type: AnalyticType,
                feature: Features.Feature?, timestamp: Long = DateFormatter.now(), timeToLive: Int = 300)
            : this(name, value, type, feature?.getFeatureName() ?: "",
        timestamp, timeToLive)

    fun toEncodedString(): String {
        // Every constructor property, private ones included, is encoded, since none has a default
        // that could be skipped.
        return try {
            Json.encodeToString(this)
        } catch (e1: Exception) {
            // Any failure returns an empty string, so callers must treat empty as an encoding
            // failure rather than a valid payload.
            Log.e("getEncodedString", "Could not parse Analytic, returning empty string.")
            ""
        }
    }
}
