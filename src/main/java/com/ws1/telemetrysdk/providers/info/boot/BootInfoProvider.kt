/*
 * Tracks device boots and exposes the boot time to telemetry. At boot, recordBoot appends the
 * computed boot time to a short JSON list in device-protected preferences. Later, startObserving
 * drains that list on a background coroutine and sends one device_reboot event per entry to the
 * listener. Separately, getAttribute answers last_boot_time with the current boot time formatted
 * by DateFormatter. Appends and drains take the same companion lock, so they cannot interleave.
 */
package com.ws1.telemetrysdk.providers.info.boot

import analytics.Analytic
import analytics.AnalyticType
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import telemetry.core.DateFormatter
import telemetry.core.SafeLazy
import features.Features.Feature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import events.EventSink
import app.attribute.AttributeProvider
import provider.ObservableProvider
import app.telemetry.storage.TelemetryStorage
import kotlin.math.abs

/**
 * The constructor is private, so instances come only from the factory given to SafeLazy in the
 * companion.
 */
class BootInfoProvider private constructor(private val context: Context) : AttributeProvider,
    ObservableProvider {
    var listener: EventSink? = null
        private set

    /**
     * Returns null for any name other than last_boot_time, and also when building the Analytic
     * throws.
     */
    override fun getAttribute(attributeName: String): Analytic? {
        var attribute: Analytic? = null
        if (attributeName == BOOT_TIME_ATTR_NAME) {
            // The boot time is recomputed from the clocks on every call; the stored list is not
            // read here.
            val bootTime = getFormattedBootTime()
            val timestamp = DateFormatter.currentTime()
            try {
                attribute = Analytic(
                    attributeName,
                    Json.encodeToJsonElement(bootTime),
                    AnalyticType.Attribute,
                    null,
                    timestamp,
                    300
                )
            } catch (e: Exception) {
                Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
            }
        }
        return attribute
    }

    override fun hasAttribute(attributeName: String) = attributeName == BOOT_TIME_ATTR_NAME

    override fun startObserving() {
        // Each call starts its own scope on the Default dispatcher, and the work inside runs once
        // and finishes.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            // Take the stored boot timestamps and clear them so each is reported once
            val bootEvents = getProtectedPreferences(context)?.let {
                // The companion object is the same lock that recordBootTimestamp holds. Because of
                // this, a boot recorded during a drain is neither lost nor reported twice.
                synchronized(Companion) {
                    loadTimestamps(it)?.also { _ ->
                        saveTimestamps(it, null)
                    }
                }
            }

            // A null list, meaning nothing is stored or it could not be read, emits nothing. With
            // no listener set at this moment, the drained timestamps are dropped, since they are
            // already cleared.
            bootEvents?.forEach {
                listener?.accept(
                    Analytic(
                        name = RECENT_BOOT_EVENT_NAME,
                        type = AnalyticType.Event,
                        value = Json.encodeToJsonElement(it),
                        feature = Feature.DEX
                    )
                )
            }
        }
    }

    override fun stopObserving() {
        // NOOP
    }

    override fun setListener(listener: EventSink?) {
        this.listener = listener
    }

    fun getFormattedBootTime(): String {
        return DateFormatter.format(getBootTimeMillis())
    }

    companion object : SafeLazy<BootInfoProvider, Context>({ context ->
        BootInfoProvider(context)
    }) {
        private val TAG = BootInfoProvider::class.simpleName
        private const val BOOT_TIME_ATTR_NAME = "last_boot_time"
        private const val RECENT_BOOT_EVENT_NAME = "device_reboot"
        private const val BOOT_TIMESTAMPS_KEY = "BootTimestampListKey"

        // This is wall-clock time minus the time since boot. For example, a current time of
        // 1,000,000 ms with 400,000 ms elapsed gives 600,000.
        fun getBootTimeMillis(): Long {
            return System.currentTimeMillis() - SystemClock.elapsedRealtime()
        }

        fun recordBoot(context: Context) {
            // Does nothing when the storage returns no preferences.
            val preferences = getProtectedPreferences(context) ?: return
            recordBootTimestamp(preferences, getBootTimeMillis())
        }

        private fun getProtectedPreferences(context: Context): SharedPreferences? {
            // Device-protected storage can be read before the user unlocks the device, which is
            // when boot broadcasts may arrive.
            val protectedContext =
                context.createDeviceProtectedStorageContext()
            return TelemetryStorage.getTelemetryPreferences(protectedContext)
        }

        private fun recordBootTimestamp(sharedPreferences: SharedPreferences, bootTimestamp: Long) {
            // Here this is the companion object, which is the same lock startObserving takes.
            synchronized(this) {
                val timestamps = loadTimestamps(sharedPreferences)?.toMutableList()
                    ?: mutableListOf()
                // Skips a value within 10 ms of the last stored one, for example 1000 after 995.
                // This way, one boot announced by both boot actions is stored once. An empty list
                // compares against 0.
                if (abs(bootTimestamp - (timestamps.lastOrNull() ?: 0L)) < 10L) {
                    return
                }
                timestamps.add(bootTimestamp)
                val originalSize = timestamps.size
                // Keeps at most the newest 3; for example, [a, b, c] plus d saves [b, c, d].
                val normalizedTimestamps = if (originalSize > 3) {
                    val last3Timestamps = timestamps.takeLast(3)
                    last3Timestamps
                } else {
                    timestamps
                }
                saveTimestamps(sharedPreferences, normalizedTimestamps)
            }
        }

        // Returns null when nothing is stored or the JSON fails to parse, and parse errors are
        // logged rather than thrown.
        private fun loadTimestamps(sharedPreferences: SharedPreferences): List<Long>? {
            return try {
                val timestamps =
                    sharedPreferences.getString(BOOT_TIMESTAMPS_KEY, null)
                timestamps?.let {
                    Json.decodeFromString<List<Long>>(it)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error while getting boot timestamp list: ${e.message}")
                null
            }
        }

        private fun saveTimestamps(
            sharedPreferences: SharedPreferences,
            bootTimestampList: List<Long>?
        ) {
            try {
                // A null list becomes a null string, and putString with null removes the key,
                // which clears the list.
                val timestampString = bootTimestampList?.let {
                    Json.encodeToString(it)
                }
                sharedPreferences.edit().apply {
                    putString(BOOT_TIMESTAMPS_KEY, timestampString)
                    // apply() updates the in-memory values at once and writes them to disk
                    // asynchronously.
                    apply()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error while setting boot timestamp list: ${e.message}")
            }
        }
    }
}
