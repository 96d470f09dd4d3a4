/*
 * Listens for Wi-Fi state broadcasts once register is called. It sends a wifi_enablement event to
 * the listener only when Wi-Fi switches between enabled and disabled. lastEnabled holds the last
 * enabled or disabled value seen, and the first such value only sets that baseline. Enabling,
 * disabling and unknown states are ignored.
 */
package app.wifi

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import analytics.Analytic
import analytics.AnalyticType
import events.EventSink
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import features.Features.Feature
import observer.WifiStateObserver
import telemetry.core.SafeLazy
import formatter.ValueFormatter

class WifiStateReceiver(private val context: Context) : MAMBroadcastReceiver(), WifiStateObserver {
    private var lastEnabled: Boolean? = null

    override var listener: EventSink? = null

    companion object : SafeLazy<WifiStateReceiver, Context>(::WifiStateReceiver)

    override fun register() {
        val filter = IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION)
        context.registerReceiver(this, filter)
    }

    override fun unregister() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so register must come first.
        context.unregisterReceiver(this)
    }

    override fun onMAMReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
            val enabled: Boolean? = when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1)) {
                WifiManager.WIFI_STATE_ENABLED -> true
                WifiManager.WIFI_STATE_DISABLED -> false
                else -> null
            }
            // For example, disabled sets the baseline, enabling is skipped, and enabled then emits
            // Enabled; a repeated enabled is skipped.
            if (enabled == null) {
                return
            } else if (this.lastEnabled == enabled) {
                return
            } else if (this.lastEnabled == null) {
                this.lastEnabled = enabled
                return
            }
            // The baseline updates even when no listener is set, so a listener attached later only
            // hears later switches.
            this.lastEnabled = enabled
            val stateRawValue = if (enabled) "Enabled" else "Disabled"
            val state = ValueFormatter.format(stateRawValue)
            val analytic = Analytic("wifi_enablement", state, AnalyticType.Event, Feature.ZeroTrust)
            listener?.accept(analytic)
        }
    }
}
