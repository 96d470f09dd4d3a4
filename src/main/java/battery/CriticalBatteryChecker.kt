/*
 * Decides when to send a critical battery level event from a BATTERY_CHANGED intent.
 * checkCriticalLevel skips the check when there is no sink or the battery is full, and clears the
 * warning state while the device is charging. Otherwise it rounds the level and asks
 * shouldReportLevel, which keeps one-time flags for the 20 and 15 bands and the last level
 * reported at 10 or below. These flags live in this singleton and, in the calls here, are read and
 * written while holding its lock.
 */
package battery

import android.content.Intent
import android.os.BatteryManager
import analytics.Analytic
import analytics.AnalyticType
import features.Features.Feature
import events.EventSink
import kotlin.math.roundToInt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Checks battery levels and flags reporting state.
 */
object CriticalBatteryChecker {
    private var warnedAt20 = false
    private var warnedAt15 = false
    private var lastCriticalLevel: Int? = null

    private fun isFull(intent: Intent): Boolean =
        intent.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            -1,
        ) == BatteryManager.BATTERY_STATUS_FULL

    fun isCharging(intent: Intent): Boolean =
        intent.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            -1,
        ) == BatteryManager.BATTERY_STATUS_CHARGING

    @Synchronized
    fun resetWarnings() {
        warnedAt20 = false
        warnedAt15 = false
        lastCriticalLevel = null
    }

    fun checkCriticalLevel(batteryActionIntent: Intent, dataHandler: EventSink?) {
        // With no sink nothing is checked, so levels seen during that time neither set nor consume
        // the warning flags.
        if (dataHandler == null) return
        // A full status returns before the charging check, so it leaves the flags as they were.
        if (isFull(batteryActionIntent)) return

        synchronized(this) {
            if (isCharging(batteryActionIntent)) {
                // Charging clears all flags, so each threshold can fire again after unplugging.
                // resetWarnings locks the same object, and taking that lock again while already
                // holding it is allowed.
                resetWarnings()
                return
            }

            val level = BatterySource.readLevel(batteryActionIntent) ?: return
            // For example, a reading of 14.6 rounds to 15 and falls in the 15 band.
            val formatted = level.roundToInt()

            if (!shouldReportLevel(formatted)) return

            dataHandler.accept(
                Analytic(
                    "critical_battery_level",
                    Json.encodeToJsonElement(""),
                    AnalyticType.Event,
                    Feature.DEX,
                ),
            )
        }
    }

    /**
     * Determines whether a battery-level analytic should be reported:
     * once each for the 20 and 15 thresholds, and for every new level at or below 10.
     */
    private fun shouldReportLevel(batteryLevel: Int): Boolean {
        return when {
            batteryLevel > 20 -> false

            batteryLevel <= 10 -> {
                // Every change of level at or below 10 fires, including a rise. The sequence 10,
                // 9, 10 fires three times, while 10 twice in a row fires once.
                if (lastCriticalLevel == batteryLevel) {
                    false
                } else {
                    lastCriticalLevel = batteryLevel
                    true
                }
            }

            batteryLevel <= 15 -> {
                if (warnedAt15) {
                    false
                } else {
                    warnedAt15 = true
                    true
                }
            }

            else -> {
                if (warnedAt20) {
                    false
                } else {
                    warnedAt20 = true
                    true
                }
            }
        }
    }
}
