package app.telephony.sim

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import analytics.Analytic
import analytics.AnalyticType
import features.Features.Feature
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.Json
import monitor.SimMonitor
import events.EventSink
import telemetry.core.PermissionsUtil
import telemetry.core.SafeLazy
import java.util.concurrent.Executor

/**
 * Monitors the insertion and removal of SIM cards by observing subscription changes.
 *
 * This class implements [SimMonitor] and uses Android's [SubscriptionManager] APIs to
 * detect changes in the active subscriptions. It triggers events via the associated [EventSink]
 * and uses a background thread for subscription observation.
 *
 * @property context The Android [Context] to access system services and permissions.
 */
class SimStateMonitor private constructor(private val context: Context) : SimMonitor {

    /**
     * The constructor is private and handed to SafeLazy, so code outside this class gets instances
     * only through this companion.
     */
    companion object : SafeLazy<SimStateMonitor, Context>(::SimStateMonitor) {

        /**
         * Refreshes the current SIM subscription state and dispatches appropriate change events.
         *
         * @param instance The [SimStateMonitor] instance to refresh.
         */
        private fun refreshSubscriptions(instance: SimStateMonitor) {
            instance.updateSubscriptions()
        }

        /**
         * Creates an executor for subscription change operations.
         *
         * @return A background thread [Executor].
         */
        private fun createExecutor(): Executor {
            // A single dedicated thread means subscription callbacks on Android R and later run
            // one at a time, in arrival order.
            return newSingleThreadContext("SimStateChange")
                .executor
        }

        /**
         * This runs on the handler thread posted by start(). The !! relies on start() returning
         * early when subscriptionManager is null.
         */
        private fun registerListener(instance: SimStateMonitor) {

            // The listener is created on the handler thread, which has a Looper. Before R, the
            // deprecated registration delivers callbacks through the Looper of the thread that
            // created the listener.
            val listener = SubscriptionsChangedListener(instance)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                instance.subscriptionManager!!.addOnSubscriptionsChangedListener(
                    /* executor = */ instance.getExecutor(),
                    /* listener = */ listener
                )
            } else {
                @Suppress("DEPRECATION")
                instance.subscriptionManager!!.addOnSubscriptionsChangedListener(
                    /* listener = */ listener
                )
            }
            // The listener is kept so that stop() can unregister the same object.
            instance.listener = listener
        }
    }


    /**
     * The listener carries no subscription data. Every callback re-reads the full active list
     * through the monitor.
     */
    private class SubscriptionsChangedListener(

        /**
         * The [SimStateMonitor] instance to refresh when subscriptions change.
         */
        private val monitor: SimStateMonitor

    ) : SubscriptionManager.OnSubscriptionsChangedListener() {

        /**
         * The lock is this listener object, so only calls made through this listener are
         * serialized.
         */
        override fun onSubscriptionsChanged() {

            // Sync to prevent concurrent modifications
            synchronized(this) {

                // Refresh the SIM subscription state
                refreshSubscriptions(monitor)
            }
        }
    }

    /**
     * Enum representing the type of SIM state change.
     */
    enum class ChangeType(private val eventName: String) {

        /**
         * Indicates that a SIM card has been inserted.
         */
        INSERTED("SIM_state_change_inserted"),

        /**
         * Indicates that a SIM card has been removed.
         */
        REMOVED("SIM_state_change_removed");

        /**
         * Returns the string representation of the event type.
         */
        fun getEventName(): String = eventName
    }

    // Lazy memory load of the executor.
    private val executorLazy: Lazy<Executor> = lazy { createExecutor() }

    // Get the subscription manager from the context
    private val subscriptionManager: SubscriptionManager? =
        context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?

    // Sink where the events will be passed
    private var eventSink: EventSink? = null

    // Listener for SIM subscription changes
    @Volatile
    private var listener: SubscriptionManager.OnSubscriptionsChangedListener? = null

    // Thread to listen for subscription changes
    @Volatile
    private var handlerThread: HandlerThread? = null

    // Set of active subscription IDs
    private var subscriptionIds: Set<Int> = setOf()

    /**
     * Returns null when READ_PHONE_STATE is missing, when there is no manager, or when the query
     * throws. Callers treat null as no subscriptions.
     */
    private fun getActiveSubscriptions(): List<SubscriptionInfo>? {

        if (!PermissionsUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return null
        }

        return try {
            subscriptionManager?.activeSubscriptionInfoList
        } catch (e: Exception) {
            null
        }
    }

    private fun getExecutor(): Executor {
        return executorLazy.value
    }

    /**
     * Only the change in the number of IDs picks the event type. For example, one ID becoming two
     * records INSERTED, and two becoming one records REMOVED. At most one event is recorded per
     * call.
     */
    private fun updateSubscriptions() {

        val subscriptions =
            getActiveSubscriptions() ?: emptyList()

        // Map the subscription IDs to a set
        val newIds = subscriptions.map { subscription ->

            // Get the ID of the subscription
            subscription.subscriptionId

        }.toSet()

        // Abort if the state hasn't changed.
        if (subscriptionIds == newIds) {
            // Sets compare by content, so the same IDs in a different order record nothing.
            return
        }

        // Number of subscriptions changed
        val diff = newIds.size - subscriptionIds.size

        // Check if the number of subscriptions has increased
        if (diff > 0) {

            // If the number of subscriptions has increased, a SIM card has been inserted
            notifyChange(ChangeType.INSERTED)

        } else {

            // Otherwise a SIM card has been removed
            notifyChange(ChangeType.REMOVED)
        }

        // Update the set of active subscription IDs
        subscriptionIds = newIds
    }

    /**
     * Nothing is recorded until setEventSink has been called.
     */
    private fun notifyChange(changeType: ChangeType) {

        // Timestamp and value keep their defaults
        getEventSink()?.accept(

            Analytic(

                changeType.getEventName(),

                Json.encodeToJsonElement(""),

                AnalyticType.Event,

                Feature.DEX

            ))
    }

    /**
     * Seeding subscriptionIds before registering means SIMs already present at start produce no
     * INSERTED event.
     */
    override fun start() {

        // Permissions are required to detect SIM changes
        if (!PermissionsUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)
        ) {
            return
        }

        // Abort if the subscription manager is unavailable.
        if (subscriptionManager == null) {
            // With no permission or no manager, start() creates no thread and no listener, so
            // stop() has nothing to release.
            return
        }

        // Initialise the subscription IDs
        subscriptionIds = (getActiveSubscriptions()

            ?.map { it.subscriptionId }

            ?.toSet() ?: emptySet())

        // Release the previous listener and thread
        stop()

        // Spin up a new thread for change notifications
        val thread = HandlerThread("SimStateChangeHandler")

        // Start the new thread
        thread.start()

        // Keep a reference to the thread
        handlerThread = thread

        // Create the listener on a different background thread
        Handler(thread.looper).post {
            // Registration is posted rather than done inline, so it happens on the new thread
            // after start() returns.
            if (handlerThread === thread) registerListener(this)
        }
    }

    /**
     * stop() can be called repeatedly or without start(), because each field is null-checked and
     * then cleared.
     */
    override fun stop() {

        listener?.let {
            subscriptionManager?.removeOnSubscriptionsChangedListener(it)
        }

        listener = null

        // quitSafely lets messages that are already due run before the looper stops.
        handlerThread?.quitSafely()
        handlerThread = null
    }

    override fun setEventSink(sink: EventSink) {
        eventSink = sink
    }

    fun getEventSink(): EventSink? {
        return eventSink
    }
}
