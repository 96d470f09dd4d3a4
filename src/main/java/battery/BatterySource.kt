package battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/** Battery readings from BatteryManager and the sticky ACTION_BATTERY_CHANGED broadcast; null when unknown. */
class BatterySource(private val context: Context) {
    private val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?

    private fun sticky(): Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    private fun extra(name: String): Int? = sticky()?.getIntExtra(name, Int.MIN_VALUE)?.takeIf { it != Int.MIN_VALUE }

    private fun property(id: Int): Int? = manager?.getIntProperty(id)?.takeIf { it != Int.MIN_VALUE && it != 0 }

    fun batteryType(): String? = sticky()?.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY)

    /** Remaining charge in percent, as the battery reports it. */
    fun capacity(): Int? = property(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    /** Instantaneous current in microamperes (positive while charging). */
    fun electricalCurrent(): Int? = property(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)

    /** Remaining charge in microampere-hours. */
    fun remainingCharge(): Int? = property(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)

    /** Degrees Celsius. */
    fun temperature(): Float? = extra(BatteryManager.EXTRA_TEMPERATURE)?.let { it / 10f }

    /** While charging: percent of a full battery gained per hour at the present current. */
    fun chargingRate(): Float? {
        if (chargingStatus() != true) return null
        val current = electricalCurrent() ?: return null
        val full = fullCharge() ?: return null
        return current * 100f / full
    }

    fun status(): String? = when (extra(BatteryManager.EXTRA_STATUS)) {
        BatteryManager.BATTERY_STATUS_CHARGING -> "charging"
        BatteryManager.BATTERY_STATUS_DISCHARGING -> "discharging"
        BatteryManager.BATTERY_STATUS_FULL -> "full"
        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "not_charging"
        BatteryManager.BATTERY_STATUS_UNKNOWN -> "unknown"
        else -> null
    }

    fun level(): Int? = sticky()?.let { readLevel(it) }?.let { Math.round(it) }

    fun pluggedType(): String? = extra(BatteryManager.EXTRA_PLUGGED)?.let { PluggedTypeMapper.toName(it) }

    /** Millivolts. */
    fun voltage(): Int? = extra(BatteryManager.EXTRA_VOLTAGE)

    fun chargingStatus(): Boolean? = extra(BatteryManager.EXTRA_STATUS)?.let {
        it == BatteryManager.BATTERY_STATUS_CHARGING || it == BatteryManager.BATTERY_STATUS_FULL
    }

    /** Milliseconds since power was last disconnected, as the power receiver saw it. */
    fun timeSinceUnplugged(): Long? = BatteryPowerReceiver.get(context).getDisconnectedTime()?.let { System.currentTimeMillis() - it }

    /** Milliseconds since power was last connected, as the power receiver saw it. */
    fun timeSinceCharging(): Long? = BatteryPowerReceiver.get(context).getConnectedTime()?.let { System.currentTimeMillis() - it }

    /** Average current in microamperes. */
    fun averageCurrent(): Int? = property(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE)

    fun cycleCount(): Int? = extra("android.os.extra.CYCLE_COUNT")

    /** The present current as percent of a full battery per hour (negative while discharging). */
    fun electricalCurrentRate(): Float? {
        val current = electricalCurrent() ?: return null
        val full = fullCharge() ?: return null
        return current * 100f / full
    }

    /** Charge of a full battery in microampere-hours, from the remaining charge and the level. */
    private fun fullCharge(): Float? {
        val remaining = remainingCharge() ?: return null
        val level = level()?.takeIf { it > 0 } ?: return null
        return remaining * 100f / level
    }

    companion object {
        /** Level in percent from an ACTION_BATTERY_CHANGED intent. */
        fun readLevel(intent: Intent): Float? {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            return if (level < 0 || scale <= 0) null else level * 100f / scale
        }
    }
}
