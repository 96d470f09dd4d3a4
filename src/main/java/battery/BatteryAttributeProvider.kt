/*
 * Exposes battery readings as single attribute analytics looked up by name. isSupportedAttribute
 * and getAnalytic accept the same sixteen names. For a supported name, getAnalytic calls the
 * matching BatterySource method and passes the result to createAttribute, which serializes it to
 * JSON and wraps it with a timestamp. The one BatterySource is built from the Context given at
 * construction and is shared by every lookup.
 */
package battery

import analytics.Analytic
import analytics.AnalyticType
import android.content.Context
import android.util.Log
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import attributes.AttributeProvider
import telemetry.core.DateFormatter
import telemetry.core.SafeLazy

/**
 * Provides one-shot battery attribute analytics.
 */
class BatteryAttributeProvider private constructor(context: Context) : AttributeProvider {
    private val source = BatterySource(context)

    /**
     * Must list the same names as the branches of getAnalytic, because a name accepted here but
     * absent there would make getAnalytic return null.
     */
    override fun isSupportedAttribute(attributeName: String): Boolean {
        return when (attributeName) {
            "battery_type",
            "battery_capacity",
            "battery_electrical_current",
            "battery_remaining_charge",
            "battery_temperature",
            "battery_charging_rate",
            "battery_status",
            "battery_level",
            "plugged_type",
            "battery_voltage",
            "battery_charging_status",
            "battery_time_since_unplugged",
            "battery_time_since_charging",
            "battery_average_current",
            "battery_cycle_count",
            "battery_electrical_current_rate",
            -> true
            else -> false
        }
    }

    /**
     * Returns null both for an unknown name and when the value read for a known name cannot be
     * serialized, so callers cannot tell the two cases apart from the result alone.
     */
    override fun getAnalytic(attributeName: String): Analytic? {
        return when (attributeName) {
            "battery_type" ->
                createAttribute(attributeName, source.batteryType())
            "battery_capacity" ->
                createAttribute(attributeName, source.capacity())
            "battery_electrical_current" ->
                createAttribute(attributeName, source.electricalCurrent())
            "battery_remaining_charge" ->
                createAttribute(attributeName, source.remainingCharge())
            "battery_temperature" ->
                createAttribute(attributeName, source.temperature())
            "battery_charging_rate" ->
                createAttribute(attributeName, source.chargingRate())
            "battery_status" ->
                createAttribute(attributeName, source.status())
            "battery_level" ->
                createAttribute(attributeName, source.level())
            "plugged_type" ->
                createAttribute(attributeName, source.pluggedType())
            "battery_voltage" ->
                createAttribute(attributeName, source.voltage())
            "battery_charging_status" ->
                createAttribute(attributeName, source.chargingStatus())
            "battery_time_since_unplugged" ->
                createAttribute(attributeName, source.timeSinceUnplugged())
            "battery_time_since_charging" ->
                createAttribute(attributeName, source.timeSinceCharging())
            "battery_average_current" ->
                createAttribute(attributeName, source.averageCurrent())
            "battery_cycle_count" ->
                createAttribute(attributeName, source.cycleCount())
            "battery_electrical_current_rate" ->
                createAttribute(attributeName, source.electricalCurrentRate())
            else -> null
        }
    }

    /**
     * Wraps [value] as an attribute analytic stamped with the current time,
     * or returns null if the value cannot be serialized.
     */
    private inline fun <reified T> createAttribute(attributeName: String, value: T): Analytic? {
        // Taken once per call, after the value was already read by the caller and before it is
        // encoded.
        val timestamp = DateFormatter.currentTimestamp()
        return try {
            // Because T is reified, the serializer is chosen from the static type at each call
            // site: an Int reading becomes a JSON number and a String becomes a JSON string. A
            // type with no serializer throws here and ends in the catch.
            val element = Json.encodeToJsonElement(value)
            Analytic(attributeName, element, AnalyticType.Attribute, null, timestamp, 300)
        } catch (e: Exception) {
            // Any exception, including one from the encoder, is logged without its stack trace and
            // turned into null, so a bad reading does not propagate to the caller.
            Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
            null
        }
    }

    /**
     * The constructor is private, so instances come only through this companion, which receives
     * the constructor reference and a Context.
     */
    companion object : SafeLazy<BatteryAttributeProvider, Context>(::BatteryAttributeProvider)
}
