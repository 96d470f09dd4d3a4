/*
 * Answers two speed attribute names with Attribute analytics that carry a JSON null value and the
 * current timestamp. The start and stop methods do no work, so nothing is measured and nothing is
 * pushed to the event sink.
 */
package app.network2

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import analytics.Analytic
import analytics.AnalyticType

import android.content.Context
import android.util.Log

import events.EventSink

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import providers.AnalyticProvider
import providers.AttributeProvider

import telemetry.core.DateFormatter
import telemetry.core.SafeLazy

/**
 * Built only through the companion, which passes the private constructor to SafeLazy together with
 * a Context.
 */
class NetworkSpeedProvider private constructor(private val context: Context): AnalyticProvider, AttributeProvider {
    private var eventSink: EventSink? = null
    companion object: SafeLazy<NetworkSpeedProvider, Context>(::NetworkSpeedProvider)

    @Synchronized
    override fun startMonitoring() {
        // Placeholder for upload and download speed start monitoring.
    }

    override fun stopMonitoring() {
        // Placeholder for upload and download speed stop monitoring.
    }

    override fun setEventSink(eventSink: EventSink?) {
        this.eventSink = eventSink
    }

    /**
     * Must match the names handled in createAnalytic, which returns null for any other name.
     */
    override fun isAttributeSupported(attributeName: String): Boolean {
        return "network_download_speed_mbps" == attributeName || "network_upload_speed_mbps" == attributeName
    }

    override fun createAnalytic(attributeName: String): Analytic? {
        return when (attributeName) {
            "network_download_speed_mbps" -> {
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    // The explicit nullable Double serializer is needed because a bare null
                    // literal gives encodeToJsonElement no type to infer a serializer from; the
                    // result is JsonNull, with 300 as the last argument as for the network
                    // attributes.
                    Analytic(attributeName, Json.encodeToJsonElement(Double.serializer().nullable, null), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "network_upload_speed_mbps" -> {
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(Double.serializer().nullable, null), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            else -> null
        }
    }
}
