/*
 * Robolectric tests that drive the device telemetry providers against device state the test sets
 * up: sticky battery intents, shadowed connectivity, Wi-Fi and subscription managers, broadcasts,
 * and a fake media store content provider. Each test builds its provider through fresh(), which
 * constructs the class reflectively and stores it in its SafeLazy companion, so get(app) then
 * returns that instance. Events from the providers' sinks collect in the shared events list.
 * waitFor polls a condition while idling the main looper, because providers hand their work to
 * their own threads or to main-looper callbacks. The last tests check JSON encoding of analytics
 * and reports, and several core helpers.
 */
package providers

import analytics.Analytic
import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.MediaStore
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.device.DeviceAttributeProvider as IdentityProvider
import app.device.analytics.DeviceAttributeProvider as ResourceProvider
import app.network2.NetworkInfoProvider
import app.network2.NetworkSpeedProvider
import app.report.StatusReport
import app.screenshot.ScreenshotMonitor
import app.telephony.sim.SimStateMonitor
import app.wifi.WifiInfoProvider
import app.wifi.WifiStateReceiver
import app.wifi.metrics.WifiEfficiencyData
import app.wifi.metrics.WifiEfficiencyReader
import battery.BatteryAttributeProvider
import events.EventSink
import battery.BatteryPowerReceiver
import battery.CriticalBatteryChecker
import com.ws1.telemetrysdk.providers.info.battery.level.BatteryLevelWorkerV2
import com.ws1.telemetrysdk.providers.info.boot.BootInfoProvider
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSubscriptionManager
import repository.BatteryLevelRepository
import scheduler.BatteryLevelScheduler
import telemetry.core.SafeLazy
import telemetry.core.StatisticsUtils
import telemetry.core.buildReport
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** The device telemetry providers, each got with get(context) as the engine gets them, over device state the test sets. */
@RunWith(RobolectricTestRunner::class)
class DeviceProvidersTest {
    /**
     * Reassigned in setUp before every test, so providers are always built over the current test's
     * application.
     */
    private lateinit var app: Application
    /**
     * Thread-safe because sinks append from provider threads while the test thread reads. JUnit
     * makes a new test instance per method, so the list starts empty in each test.
     */
    private val events = CopyOnWriteArrayList<Analytic>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // ACCESS_FINE_LOCATION is left ungranted on purpose; telemetryHelpers relies on that to
        // see hasPermissions return false.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** The providers are process singletons; each test's application gets its own, as a new process would. */
    private fun <T : Any> fresh(companion: SafeLazy<T, Context>, type: Class<T>): T {
        // Requires the provider class to declare a constructor taking exactly one Context;
        // isAccessible lets a non-public constructor be used.
        val ctor = type.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }
        val value = ctor.newInstance(app)
        // Overwriting the private _value makes the companion hold this new instance instead of one
        // left by an earlier test. The result is then read back through get(app), so the test uses
        // the same path the engine does.
        SafeLazy::class.java.getDeclaredField("_value").apply { isAccessible = true }.set(companion, value)
        return companion.get(app)
    }

    /** Reads a private field of a provider, to wait for work it hands to its own thread. */
    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /**
     * Parses the analytic's encoded string back into a JsonObject, so tests can read fields such
     * as "name" or "feature".
     */
    private fun Analytic.json() = Json.parseToJsonElement(toEncodedString()).jsonObject

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is 5000 ms. The loop ends when the condition holds or time runs out,
        // without failing itself; the assertion after it reports a timeout.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            // Runs callbacks and broadcast deliveries posted to the main looper, which would
            // otherwise never run under Robolectric.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * EXTRA_SCALE 100 makes the level a percentage. The temperature is in tenths of a degree, so
     * 312 reads as 31.2, which the battery test asserts.
     */
    private fun battery(level: Int, plugged: Int, status: Int = BatteryManager.BATTERY_STATUS_DISCHARGING) =
        Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_STATUS, status)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)

    @Test
    fun deviceAndResourceAttributes() {
        val identity = fresh(IdentityProvider, IdentityProvider::class.java)
        // Known names return a wrapper whose value is the JSON value; unknown names return null
        // rather than throwing.
        assertEquals(JsonPrimitive(android.os.Build.MODEL), identity.getAttribute("device_model")!!.value)
        assertNull(identity.getAttribute("no_such_attribute"))
        val resources = fresh(ResourceProvider, ResourceProvider::class.java)
        // The region is expected to be the default locale's country name, rendered in English.
        assertEquals(JsonPrimitive(java.util.Locale.getDefault().getDisplayCountry(java.util.Locale.ENGLISH)), resources.getAnalytic("device_region")!!.value)
        assertFalse(resources.isSupportedAttribute("no_such_attribute"))
        assertNull(resources.getAnalytic("no_such_attribute"))
    }

    @Test
    fun networkAttributesAndOneEventPerNetworkChange() {
        val provider = fresh(NetworkInfoProvider, NetworkInfoProvider::class.java)
        // Before any callback runs, the Robolectric default active network reports as cellular.
        assertEquals(JsonPrimitive("cellular"), provider.createAnalytic("network_connectivity_type")!!.value)
        provider.setEventSink { events += it }
        provider.startMonitoring()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Sends Wi-Fi capabilities to every registered callback. The identical second change must
        // not add an event; the 300 ms sleep leaves time for a wrongful second event to arrive
        // before the list is checked.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        waitFor { events.isNotEmpty() }
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifi) }
        Thread.sleep(300)
        assertEquals(listOf("network_change"), events.map { it.json()["name"]!!.jsonPrimitive.content })

        val speed = fresh(NetworkSpeedProvider, NetworkSpeedProvider::class.java)
        // A speed that has not been measured yields an analytic whose value is JsonNull, while an
        // unknown name yields no analytic at all.
        assertEquals(JsonNull, speed.createAnalytic("network_download_speed_mbps")!!.value)
        assertNull(speed.createAnalytic("latency"))
    }

    @Test
    fun wifiInfoAndEnablementEvents() {
        val wifiManager = app.getSystemService(WifiManager::class.java)
        wifiManager.isWifiEnabled = true
        // Lowercased so the check does not depend on the case of the returned state name.
        assertEquals("enabled", WifiInfoProvider.get(app).getWifiStateName()!!.lowercase())
        val receiver = fresh(WifiStateReceiver, WifiStateReceiver::class.java)
        receiver.listener = EventSink { events += it }
        receiver.register()
        // Wi-Fi is already enabled, so both ENABLED broadcasts repeat the current state. Only the
        // change to DISABLED may produce an event, hence one event with the value "Disabled".
        for (state in listOf(WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_DISABLED)) {
            app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertEquals(1, events.size)
        assertEquals(JsonPrimitive("Disabled"), events[0].value)
    }

    @Test
    fun wifiEfficiencyFromTheWifiNetwork() {
        val info = android.net.wifi.WifiInfo.Builder().setRssi(-55).build()
        // Each link-speed setter is looked up by name and invoked reflectively with its Mbps
        // value.
        for ((setter, speed) in listOf("setRxLinkSpeedMbps" to 433, "setTxLinkSpeedMbps" to 300,
                "setMaxSupportedRxLinkSpeedMbps" to 866, "setMaxSupportedTxLinkSpeedMbps" to 600)) {
            info.javaClass.getMethod(setter, Int::class.java).invoke(info, speed)
        }
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifiNetwork = org.robolectric.shadows.ShadowNetwork.newInstance(7)
        val caps = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).setTransportInfo(info)
        }
        shadowOf(cm).setNetworkCapabilities(wifiNetwork, caps)
        var data: WifiEfficiencyData? = null
        // The reader runs on its own thread. The test waits until it has registered a network
        // callback, answers that callback with onAvailable, and join returns once the reader has
        // finished. Expected fields: RSSI -55, Rx 433, max Rx 866, Tx 300, max Tx 600.
        val reader = thread { data = WifiEfficiencyReader(app).readEfficiencyData() }
        waitFor { shadowOf(cm).networkCallbacks.isNotEmpty() }
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(wifiNetwork) }
        reader.join()
        assertEquals(WifiEfficiencyData(-55, 433f, 866f, 300f, 600f), data)
    }

    @Test
    fun simInsertedAndRemovedEvents() {
        val subscriptions = app.getSystemService(SubscriptionManager::class.java)
        // Replaces the active subscription list with one subscription per given id.
        fun sims(vararg ids: Int) = shadowOf(subscriptions).setActiveSubscriptionInfoList(
            ids.map { ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(it).buildSubscriptionInfo() as SubscriptionInfo })
        sims(1)
        val monitor = fresh(SimStateMonitor, SimStateMonitor::class.java)
        monitor.setEventSink { events += it }
        monitor.start()
        // Waits until the monitor's private listener is set, i.e. it is listening, so the SIM
        // change below is not made before it can be seen.
        waitFor { field(monitor, "listener") != null }
        // Going from {1} to {1, 2} adds id 2, which is an insert. Going from {1, 2} to {2} drops
        // id 1, which is a removal. That gives the two event names asserted below, in that order.
        sims(1, 2)
        waitFor { events.size == 1 }
        sims(2)
        waitFor { events.size == 2 }
        monitor.stop()
        assertEquals(listOf("SIM_state_change_inserted", "SIM_state_change_removed"), events.map { it.json()["name"]!!.jsonPrimitive.content })
    }

    @Test
    fun batteryAttributesAndChargingStateEvent() {
        // Sticky intent at 45 percent, unplugged; the attribute provider reads the battery state
        // from it.
        app.sendStickyBroadcast(battery(45, 0))
        val attributes = fresh(BatteryAttributeProvider, BatteryAttributeProvider::class.java)
        assertEquals(JsonPrimitive(45), attributes.getAnalytic("battery_level")!!.value)
        assertEquals(JsonPrimitive(31.2f), attributes.getAnalytic("battery_temperature")!!.value)
        assertNull(attributes.getAnalytic("no_such_attribute"))

        val receiver = fresh(BatteryPowerReceiver, BatteryPowerReceiver::class.java)
        receiver.setDataHandler { events += it }
        receiver.registerReceivers()
        // the sticky broadcast delivered on registration started the 5 s throttle: let it have passed. Robolectric keeps
        // one filter per registered receiver, so the next broadcast is handed to it as the system would
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // lastUpdateTime becomes nonzero once the sticky delivery has been handled. Setting it
        // back to 0 puts the last update far in the past, so the charging broadcast below falls
        // outside the throttle.
        waitFor { field(receiver, "lastUpdateTime") != 0L }
        receiver.setLastUpdateTime(0)
        receiver.onReceive(app, battery(46, BatteryManager.BATTERY_PLUGGED_USB, BatteryManager.BATTERY_STATUS_CHARGING))
        waitFor { events.isNotEmpty() }
        assertEquals("charging_state_change", events[0].json()["name"]!!.jsonPrimitive.content)
    }

    @Test
    fun criticalBatteryIsReportedAt20And15AndEachLevelFrom10() {
        // The checker is shared across tests, so its warnings are cleared first to start from no
        // warnings.
        CriticalBatteryChecker.resetWarnings()
        val reported = mutableListOf<Int>()
        // Trace: 25 is above the thresholds; 20 is reported; 19 is not; 15 is reported; 14 and 11
        // are not; 10 is reported; the repeated 10 is not; 9 is reported. That gives [20, 15, 10,
        // 9].
        for (level in listOf(25, 20, 19, 15, 14, 11, 10, 10, 9)) {
            val before = events.size
            CriticalBatteryChecker.checkCriticalLevel(battery(level, 0)) { events += it }
            if (events.size > before) reported += level
        }
        assertEquals(listOf(20, 15, 10, 9), reported)
        // charging again clears the warnings
        CriticalBatteryChecker.checkCriticalLevel(battery(30, 1, BatteryManager.BATTERY_STATUS_CHARGING)) { events += it }
        // Because the charging intent at 30 cleared the warnings, 20 is reported again, making
        // five events in total.
        CriticalBatteryChecker.checkCriticalLevel(battery(20, 0)) { events += it }
        assertEquals(5, events.size)
    }

    @Test
    fun bootIsRecordedAndBatterySamplingScheduledAndStored() {
        // Initialises WorkManager through the androidx startup provider, and only if no earlier
        // test has already done so.
        if (!WorkManager.isInitialized()) Robolectric.setupContentProvider(InitializationProvider::class.java)
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_PLUGGED_AC))
        // The boot broadcast is addressed to this app's package; idling the looper delivers it.
        // The test then expects a boot time and exactly one enqueued unit of unique
        // battery-sampling work; single() fails on zero or several entries.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val boot = fresh(BootInfoProvider, BootInfoProvider::class.java)
        assertNotNull(boot.getAttribute("last_boot_time"))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(BatteryLevelScheduler.WORK_NAME).get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // the worker's sample lands in the database
        val repository = BatteryLevelRepository(app)
        // Recording and reading each run on a separate thread that is joined, so both calls finish
        // before the samples are checked.
        thread { BatteryLevelWorkerV2.recordBatteryLevel(app, repository) }.join()
        var samples = emptyList<model.BatteryLevelEntry>()
        thread { samples = repository.samples() }.join()
        // 80 and plugged-in come from the sticky AC intent sent at the start of this test.
        assertEquals(80f, samples.last().level)
        assertTrue(samples.last().isPluggedIn)
    }

    /**
     * Answers every query with a single row. Id 7 gets a screenshot-style file name and any other
     * id an ordinary image name, so only id 7 should look like a screenshot.
     */
    class FakeMediaStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.RELATIVE_PATH)).apply {
                addRow(arrayOf(if (uri.lastPathSegment == "7") "Screenshot_20261215.png" else "IMG_1.jpg", "Pictures/"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun screenshotTakenEvents() {
        // Registered under MediaStore.AUTHORITY, so the app's content resolver sends media queries
        // to this fake.
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create(MediaStore.AUTHORITY)
        val monitor = fresh(ScreenshotMonitor, ScreenshotMonitor::class.java)
        monitor.setDataHandler { events += it }
        monitor.start()
        // Id 6 is not a screenshot and id 7 is notified twice, so exactly one event is expected.
        // The 200 ms sleep gives a duplicate event time to appear.
        for (id in listOf("6", "7", "7")) {
            app.contentResolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null)
        }
        waitFor { events.isNotEmpty() }
        Thread.sleep(200)
        monitor.stop()
        assertEquals(listOf("screenshot_taken"), events.map { it.json()["name"]!!.jsonPrimitive.content })
    }

    @Test
    fun analyticsAndStatusReportEncodeAsJson() {
        val analytic = Analytic("battery_level", JsonPrimitive(45), analytics.AnalyticType.Attribute, features.Features.Feature.DEX, 1000L)
        val json = analytic.json()
        assertEquals("DEX", json["feature"]!!.jsonPrimitive.content)
        // The analytic is built without a time-to-live, so the 300 in the encoding does not come
        // from the constructor.
        assertEquals(300, json["timeToLive"]!!.jsonPrimitive.content.toInt())
        val report = Json.parseToJsonElement(StatusReport(permissions = mapOf("READ_PHONE_STATE" to "granted"), sdkInitialized = true,
            telemetryModuleReport = """{"providers":3}""").buildReport()).jsonObject
        assertEquals("granted", report["permissions"]!!.jsonObject["READ_PHONE_STATE"]!!.jsonPrimitive.content)
        // The boolean is encoded as a JSON primitive, so its content reads back as the text
        // "true".
        assertEquals("true", report["sdkInitialized"]!!.jsonPrimitive.content)
    }

    @Test
    fun telemetryHelpers() {
        // permissions: what the manifest asks for, granted or not
        val statuses = telemetry.core.PermissionsUtil.getPermissionStatuses(app)
        assertTrue(statuses.keys.contains(Manifest.permission.READ_PHONE_STATE))
        // Listed with some status even though it was not granted in setUp.
        assertNotNull(statuses[Manifest.permission.ACCESS_FINE_LOCATION])
        assertTrue(telemetry.core.PermissionsUtil.hasPermissions(app, Manifest.permission.READ_PHONE_STATE))
        assertFalse(telemetry.core.PermissionsUtil.hasPermissions(app, Manifest.permission.ACCESS_FINE_LOCATION))
        // statistics
        assertEquals(2.5f, StatisticsUtils.median(listOf(1, 2, 3, 4)))
        // The median of 1, 2, 3, 4, 9 is 3. The absolute deviations 2, 1, 0, 1, 6 sort to 0, 1, 1,
        // 2, 6, whose median is 1. An empty list gives NaN instead of throwing.
        assertEquals(1f, StatisticsUtils.medianAbsoluteDeviation(listOf(1, 2, 3, 4, 9), null))
        assertTrue(StatisticsUtils.median(emptyList<Int>()).isNaN())
        // the window drops what is older than its span
        var now = 100L
        // Span 10, with time taken from the lambda. At now = 111, "a" (added at 100, age 11) is
        // beyond the span, while "b" (added at 105, age 6) is kept.
        val window = telemetry.core.SlidingWindow<String>(10) { now }
        window.add("a")
        now = 105
        window.add("b")
        now = 111
        assertEquals(listOf("b"), window.elements.map { it.data })
        // the task queue runs tasks one at a time, in order, also after one of them throws
        val done = java.util.concurrent.CountDownLatch(1)
        val order = CopyOnWriteArrayList<Int>()
        val queue = telemetry.core.TaskQueue("test")
        (1..5).forEach { i -> queue.submit { order += i; check(i != 3); if (i == 5) done.countDown() } }
        done.await(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf(1, 2, 3, 4, 5), order)
        // a location without altitude gets no MSL altitude
        val location = android.location.Location("gps").apply { latitude = 48.1; longitude = 11.6; accuracy = 4f }
        // No altitude was set on this location, so no altitude is returned; accuracy 4f reads back
        // as 4.0.
        assertNull(telemetry.core.LocationHelper.getAltitude(app, location))
        assertEquals(4.0, telemetry.core.LocationHelper.getAccuracy(location)!!, 0.0)
    }
}
