package battery

import android.os.BatteryManager

/** Names BatteryManager.EXTRA_PLUGGED values; null for values it doesn't know. */
object PluggedTypeMapper {
    fun toName(plugged: Int): String? = when (plugged) {
        0 -> "unplugged"
        BatteryManager.BATTERY_PLUGGED_AC -> "ac"
        BatteryManager.BATTERY_PLUGGED_USB -> "usb"
        BatteryManager.BATTERY_PLUGGED_WIRELESS -> "wireless"
        BatteryManager.BATTERY_PLUGGED_DOCK -> "dock"
        else -> null
    }
}
