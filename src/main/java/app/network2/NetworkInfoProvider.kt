/*
 * Tracks the device's default network and serves network attributes as analytics on demand. A
 * ConnectivityManager callback, registered by startMonitoring, hands capability changes and losses
 * to postNetworkInterfaceChange. That method moves the work onto a Dispatchers.IO coroutine, turns
 * the capabilities into a network id and passes it to onNetworkIdChanged. onNetworkIdChanged sends
 * a network_change event to the event sink only when the id differs from the stored one. A loss is
 * reported only after five seconds pass with no new id, timed through a latch shared between the
 * callback thread and those coroutines.
 */
package app.network2

import analytics.Analytic
import analytics.AnalyticType

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log

import events.EventSink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

import features.Features.Feature

import providers.AnalyticProvider
import providers.AttributeProvider

import telemetry.core.DateFormatter
import telemetry.core.SafeLazy
import telemetry.core.TaskQueue

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Built only through the companion, which passes the private constructor to SafeLazy together with
 * a Context.
 */
class NetworkInfoProvider private constructor(private val context: Context): AttributeProvider, AnalyticProvider {
    private var eventSink: EventSink? = null
    /**
     * Must stay above currentNetworkId, because property initializers run top to bottom and the
     * currentNetworkId initializer calls buildNetworkId, which reads this source.
     */
    var networkInfoSource: NetworkDataSource = NetworkDataSource.Companion.of(context)
        private set
    /**
     * Volatile because the callback thread reads it in postNetworkInterfaceChange while IO
     * coroutines replace it after each resolved network id.
     */
    @Volatile
    private var latch = CountDownLatch(1)
    private var refreshQueue = TaskQueue("NetworkDataRefreshQueue")
    /**
     * Last network id seen, or null when there is no connection. It is seeded at construction from
     * the current connectivity type, so a first callback for the same network raises no change
     * event.
     */
    private var currentNetworkId: AtomicReference<String?> = AtomicReference(
        networkInfoSource.connectivityType()?.let { buildNetworkId(it) }
    )

    companion object: SafeLazy<NetworkInfoProvider, Context>(::NetworkInfoProvider)

    fun getEventSink(): EventSink? = eventSink

    private fun buildNetworkId(connectionType: String): String {
        val networkId = networkInfoSource.networkIdFor(connectionType)
        return networkId ?: (connectionType + networkInfoSource.ipAddress())
    }

    /**
     * getAndSet makes the read and replace one atomic step. An event fires only when the id
     * actually differs, so repeated callbacks for one network, or repeated losses (null to null),
     * produce nothing; without an event sink nothing is sent.
     */
    private fun onNetworkIdChanged(newNetworkId: String?) {
        val previousNetworkId = currentNetworkId.getAndSet(newNetworkId)
        if (newNetworkId != previousNetworkId) {
            getEventSink()?.accept(Analytic("network_change", Json.encodeToJsonElement(""), AnalyticType.Event, Feature.DEX))
        }
    }

    /**
     * Null capabilities mean the network was lost. A resolved id releases any loss timer waiting
     * on the current latch, reports the change, then installs a fresh latch; an unresolved id or a
     * loss starts a five-second timer instead.
     */
    private fun postNetworkInterfaceChange(networkCapabilities: NetworkCapabilities?) {
        // Taken on the callback thread, so a waiter keeps the latch that was current when it was posted.
        val pendingLatch = latch
        CoroutineScope(Dispatchers.IO).launch {
            val networkId = networkCapabilities?.let {
                networkInfoSource.networkIdFrom(it)
            }
            networkId?.let {
                // Counting down before reporting lets a pending loss timer see that a network came
                // back, so it skips reporting null.
                latch.countDown()
                onNetworkIdChanged(buildNetworkId(it))
                // A counted-down latch stays open, so without a fresh one every later loss timer
                // would return at once and never report the loss.
                latch = CountDownLatch(1)
            } ?: launch {
                // Without a new network within five seconds, the network counts as gone.
                if (!pendingLatch.await(5000, TimeUnit.MILLISECONDS)) {
                    onNetworkIdChanged(null)
                }
            }
        }
    }

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            postNetworkInterfaceChange(networkCapabilities)
        }

        // Goes through the same path as capabilities that yield no network id, so it only takes
        // effect after the five-second wait.
        override fun onLost(network: Network) {
            postNetworkInterfaceChange(null)
        }
    }

    /**
     * Follows only the system default network. stopMonitoring unregisters this same callback
     * object, and ConnectivityManager rejects registering it twice or unregistering it while not
     * registered.
     */
    override fun startMonitoring() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun stopMonitoring() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    override fun setEventSink(eventSink: EventSink?) {
        this.eventSink = eventSink
    }

    /**
     * Must list exactly the names createAnalytic handles; a name missing from either side is never
     * requested or is answered with null.
     */
    override fun isAttributeSupported(attributeName: String): Boolean {
        return when (attributeName) {
            "cellular_data_enabled",
            "is_roaming",
            "mobile_network_type",
            "jitter",
            "vpn_connected",
            "latency",
            "internet_available",
            "network_connectivity_type",
            "carrier",
            "mobile_radio_active",
            "ip_address",
            "mobile_signal_strength"
                -> true
            else -> false
        }
    }

    /**
     * Each branch reads its value from networkInfoSource at call time, stamps it with the current
     * time and wraps it as an Attribute analytic with no feature. Jitter and latency pass 900 as
     * the last argument where the others pass 300. The value is read outside the try, so only
     * encoding or construction failures are logged and turned into null; unknown names also give
     * null.
     */
    override fun createAnalytic(attributeName: String): Analytic? {
        return when (attributeName) {
            "cellular_data_enabled" -> {
                val value = networkInfoSource.cellularDataEnabled()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "is_roaming" -> {
                val value = networkInfoSource.isRoaming()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "mobile_network_type" -> {
                val value = networkInfoSource.mobileNetworkType()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "jitter" -> {
                val value = networkInfoSource.jitter()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 900)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "vpn_connected" -> {
                val value = networkInfoSource.vpnConnected()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "latency" -> {
                val value = networkInfoSource.latency()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 900)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "internet_available" -> {
                val value = networkInfoSource.internetAvailable()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "network_connectivity_type" -> {
                val value = networkInfoSource.connectivityType()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "carrier" -> {
                val value = networkInfoSource.carrier()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "mobile_radio_active" -> {
                val value = networkInfoSource.mobileRadioActive()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "ip_address" -> {
                val value = networkInfoSource.ipAddress()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            "mobile_signal_strength" -> {
                val value = networkInfoSource.mobileSignalStrength()
                val timestamp = DateFormatter.currentTimestamp()
                try {
                    Analytic(attributeName, Json.encodeToJsonElement(value), AnalyticType.Attribute, null, timestamp, 300)
                } catch (e: Exception) {
                    Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
                    null
                }
            }
            else -> null
        }
    }
}
