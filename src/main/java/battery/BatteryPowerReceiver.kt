/*
 * Tracks power connect and disconnect times and reports changes in how the device is plugged in.
 * registerReceivers seeds the plugged type from the sticky battery broadcast and then subscribes
 * this receiver to three actions. onMAMReceive hands each broadcast to a coroutine on one
 * dedicated thread, which updates the shared fields, runs the critical-level check and sends
 * events to the EventSink given to setDataHandler. setDataHandler should be called before
 * broadcasts arrive, since events are dropped while no sink is set. unregisterReceivers removes
 * the subscriptions and clears the connection state.
 */
package battery

import analytics.Analytic
import analytics.AnalyticType
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import features.Features.Feature
import events.EventSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import providers.PowerReceiver
import telemetry.core.SafeLazy

/**
 * Event driven BroadcastReceiver for battery power state changes.
 * Records connection and disconnection times and reports charging state changes.
 */
class BatteryPowerReceiver private constructor(private val context: Context) :
    MAMBroadcastReceiver(),
    PowerReceiver {
    private var connectedTime: Long? = null
    private var disconnectedTime: Long? = null
    private var pluggedType: String? = null
    private var lastUpdateTime: Long = 0
    private var dataHandler: EventSink? = null

    /**
     * With a single thread, the coroutines launched by onMAMReceive run one at a time, so their
     * updates to the fields above do not interleave with each other.
     */
    private var scope: ExecutorCoroutineDispatcher = newSingleThreadContext("BatteryPowerProviderDispatcher")
    private val refreshIntervalMs = 5000L

    override fun registerReceivers() {
        // Passing a null receiver only fetches the last sticky battery broadcast without
        // subscribing, which gives the first BATTERY_CHANGED comparison a baseline. The result is
        // null when no such broadcast exists.
        val stickyIntent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        pluggedType = stickyIntent?.getIntExtra(
            BatteryManager.EXTRA_PLUGGED,
            -1,
        )?.let { PluggedTypeMapper.toName(it) }

        // Each action is registered separately for this same receiver, and the single
        // unregisterReceiver call in unregisterReceivers removes all three.
        context.registerReceiver(this, IntentFilter(Intent.ACTION_POWER_CONNECTED))
        context.registerReceiver(this, IntentFilter(Intent.ACTION_POWER_DISCONNECTED))
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun unregisterReceivers() {
        context.unregisterReceiver(this)
        // Only the connection state is cleared, so lastUpdateTime keeps its value across a later
        // re-registration.
        connectedTime = null
        disconnectedTime = null
        pluggedType = null
    }

    override fun setDataHandler(handler: EventSink) {
        dataHandler = handler
    }

    /**
     * Returns the currently stored [EventSink]
     */
    fun getDataHandler(): EventSink? = dataHandler

    fun getConnectedTime(): Long? = connectedTime

    fun getDisconnectedTime(): Long? = disconnectedTime

    fun setLastUpdateTime(time: Long) {
        lastUpdateTime = time
    }

    /**
     * Returns true if enough time has passed since the last update,
     * so that BATTERY_CHANGED broadcasts are handled at most once per interval.
     */
    private fun isThrottled(): Boolean {
        return System.currentTimeMillis() - lastUpdateTime >= refreshIntervalMs
    }

    override fun onMAMReceive(context: Context, intent: Intent?) {
        intent ?: return
        // Captured before launching, so the stored times reflect when the broadcast was received
        // even if the coroutine runs later.
        val timeStamp = System.currentTimeMillis()

        CoroutineScope(scope).launch {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    connectedTime = timeStamp
                }

                Intent.ACTION_POWER_DISCONNECTED -> {
                    disconnectedTime = timeStamp
                }

                Intent.ACTION_BATTERY_CHANGED -> {
                    // Proceeds only when at least 5000 ms have passed since lastUpdateTime. With a
                    // last update at 10000, a broadcast at 12000 is dropped and one at 15000 is
                    // handled. The initial value of 0 lets the first broadcast through.
                    if (!isThrottled()) return@launch
                    lastUpdateTime = timeStamp

                    val pluggedInt = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                    val newPluggedType = PluggedTypeMapper.toName(pluggedInt)

                    // Runs on every BATTERY_CHANGED that passes the interval check, whether or not
                    // the plugged type changed.
                    CriticalBatteryChecker.checkCriticalLevel(intent, dataHandler)

                    // An event is sent only when the mapped plugged type differs from the stored
                    // one. Its payload is an empty JSON string, and the new type is kept only in
                    // this field.
                    if (newPluggedType != pluggedType) {
                        dataHandler?.accept(
                            Analytic(
                                "charging_state_change",
                                Json.encodeToJsonElement(""),
                                AnalyticType.Event,
                                Feature.DEX,
                            ),
                        )

                        pluggedType = newPluggedType
                    }
                }
            }
        }
    }

    companion object : SafeLazy<BatteryPowerReceiver, Context>(::BatteryPowerReceiver)
}
