/*
 * Runs the device telemetry providers end to end under Robolectric and prints what they produce,
 * with no assertions. It first fakes device state (a sticky battery broadcast, Wi-Fi switched on,
 * one active SIM), then reads each provider's attributes by name. Next it hands one shared sink to
 * the network, Wi-Fi, SIM, battery power, screenshot and boot monitors and provokes changes for
 * each, idling the main looper so queued callbacks run. Last it takes one battery-level sample on
 * a worker thread and prints a status report. Each sink or listener is set before its monitor
 * starts, and each change is made after that monitor has registered.
 */
package providers

import analytics.Analytic
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import androidx.startup.InitializationProvider
import app.device.DeviceAttributeProvider as IdentityProvider
import app.device.analytics.DeviceAttributeProvider as ResourceProvider
import app.network2.NetworkInfoProvider
import app.network2.NetworkSpeedProvider
import app.report.StatusReport
import app.screenshot.ScreenshotMonitor
import app.telephony.sim.SimStateMonitor
import app.wifi.WifiInfoProvider
import app.wifi.WifiStateReceiver
import app.wifi.metrics.WifiEfficiencyReader
import battery.BatteryAttributeProvider
import battery.BatteryPowerReceiver
import com.ws1.telemetrysdk.providers.info.battery.level.BatteryLevelWorkerV2
import com.ws1.telemetrysdk.providers.info.boot.BootInfoProvider
import events.EventSink
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSubscriptionManager
import repository.BatteryLevelRepository
import telemetry.core.buildReport
import kotlin.concurrent.thread

/**
 * Not a test (surefire's includes skip the name): does the telemetry engine's part for the device providers.
 * It sets device state through Robolectric, reads every attribute, starts the monitors, makes one event of each,
 * runs the boot receiver and one battery sample, and prints the analytics and a status report.
 *   mvn -B test -Dtest=ProvidersExample
 */
@RunWith(RobolectricTestRunner::class)
class ProvidersExample {
    /**
     * Every monitor below shares this sink, so event lines print in the order the events are
     * delivered, mixed with the attribute lines.
     */
    private val sink = EventSink { println("event     ${it.toEncodedString()}") }

    /**
     * A null analytic prints as "null" because of the safe call inside the template.
     */
    private fun show(name: String, analytic: Analytic?) = println("attribute $name = ${analytic?.value}")

    /**
     * Running the main looper's queue delivers posted callbacks and broadcasts. The sleep then
     * gives work on other threads 300 ms before the run goes on.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val context: Context = app
        // These permissions are granted before any provider is created, so reads that check them
        // run with them granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Creating the androidx.startup InitializationProvider runs the initializers declared in
        // the manifest, as process start would on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // device state
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 18)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 295).putExtra(BatteryManager.EXTRA_VOLTAGE, 3800)
            .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"))
        app.getSystemService(WifiManager::class.java).isWifiEnabled = true
        val subscriptions = app.getSystemService(SubscriptionManager::class.java)
        // Replaces the active subscription list with one entry per id. sims(1) here and sims(1, 2)
        // later make a second card appear for the SIM monitor.
        fun sims(vararg ids: Int) = shadowOf(subscriptions).setActiveSubscriptionInfoList(
            ids.map { ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(it).buildSubscriptionInfo() as SubscriptionInfo })
        sims(1)

        val identity = IdentityProvider.get(context)
        listOf("reporting_app", "device_model", "manufacturer", "device_make", "device_name", "os_name", "os_version",
            "os_name_version", "biometric_capabilities", "storage_encryption_status", "passcode_set", "management_mode", "managed",
            "removable_storage_present", "storage_encrypted", "hardware_security_present", "biometric_credential_enrolled",
            "hardware_security_type", "platform", "device_administrator_apps", "operating_system_security_patch", "os_major",
            "os_minor", "developer_mode_enabled").forEach { show(it, identity.getAttribute(it)) }
        val resources = ResourceProvider.get(context)
        listOf("bluetooth_connected", "cpu_cores_logical", "device_language", "device_region", "disk_space_free_bytes",
            "disk_space_total_bytes", "is_screen_interactive", "is_sdcard_portable", "memory_allocated_per_app_bytes",
            "memory_total_bytes", "percent_asleep", "percent_awake", "power_saver_enabled", "process_cpu_time", "screen_brightness",
            "sdcard_space_free_bytes", "sdcard_space_total_bytes", "sleep_duration", "wake_duration").forEach { show(it, resources.getAnalytic(it)) }
        val network = NetworkInfoProvider.get(context)
        listOf("carrier", "cellular_data_enabled", "internet_available", "ip_address", "is_roaming", "jitter", "latency",
            "mobile_network_type", "mobile_radio_active", "mobile_signal_strength", "network_connectivity_type", "vpn_connected")
            .forEach { show(it, network.createAnalytic(it)) }
        val speed = NetworkSpeedProvider.get(context)
        listOf("network_download_speed_mbps", "network_upload_speed_mbps").forEach { show(it, speed.createAnalytic(it)) }
        val batteryAttributes = BatteryAttributeProvider.get(context)
        listOf("battery_average_current", "battery_capacity", "battery_charging_rate", "battery_charging_status", "battery_cycle_count",
            "battery_electrical_current", "battery_electrical_current_rate", "battery_level", "battery_remaining_charge", "battery_status",
            "battery_temperature", "battery_time_since_charging", "battery_time_since_unplugged", "battery_type", "battery_voltage",
            "plugged_type").forEach { show(it, batteryAttributes.getAnalytic(it)) }
        val wifi = WifiInfoProvider.get(context)
        println("wifi      state=${wifi.getWifiStateName()} ssid=${wifi.getSsid()} bssid=${wifi.getBssid()} efficiency=${WifiEfficiencyReader(context).readEfficiencyData()}")

        // monitors, and one event of each
        network.setEventSink(sink)
        // The sink is set before monitoring starts, so the first capability change below already
        // has somewhere to go.
        network.startMonitoring()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Builds capabilities with only the Wi-Fi transport and passes them to every callback
        // registered with the shadow ConnectivityManager, as a switch to Wi-Fi would. The !!
        // throws if Robolectric reports no active network.
        val wifiCaps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, wifiCaps) }
        val wifiState = WifiStateReceiver.get(context)
        wifiState.listener = sink
        wifiState.register()
        // Two broadcasts, enabled then disabled, give the receiver two state changes to report
        // after it has registered.
        for (state in listOf(WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_DISABLED)) {
            app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state))
        }
        val sim = SimStateMonitor.get(context)
        sim.setEventSink(sink)
        sim.start()
        // Idling after start lets the monitor's registration settle before sims(1, 2) changes the
        // list it watches.
        idle()
        sims(1, 2)
        val power = BatteryPowerReceiver.get(context)
        power.setDataHandler(sink)
        power.registerReceivers()
        idle()
        // The last update time is zeroed before onReceive is called directly. The intent then
        // reports level 15 on AC power, where the sticky broadcast had 18 and unplugged.
        power.setLastUpdateTime(0)
        power.onReceive(context, Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        val screenshots = ScreenshotMonitor.get(context)
        screenshots.setDataHandler(sink)
        screenshots.start()
        // Registers the fake media provider under the MediaStore authority, so the notifyChange
        // below has a provider behind it.
        Robolectric.buildContentProvider(DeviceProvidersTest.FakeMediaStore::class.java).create(android.provider.MediaStore.AUTHORITY)
        // A change to image id 7 under external images is what the screenshot monitor observes, as
        // when a new image is saved.
        app.contentResolver.notifyChange(android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), null)
        idle()

        // boot: the receiver records the boot and schedules sampling; one sample is taken
        val boot = BootInfoProvider.get(context)
        boot.setListener(sink)
        boot.startObserving()
        // setPackage makes the broadcast explicit to this app, so the manifest receiver gets it.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idle()
        show("last_boot_time", boot.getAttribute("last_boot_time"))
        val repository = BatteryLevelRepository(context)
        // Both the recording and the read run on worker threads and are joined in turn, so the
        // read starts only after the sample is stored.
        thread { BatteryLevelWorkerV2.recordBatteryLevel(context, repository) }.join()
        thread { println("samples   ${repository.samples()}") }.join()

        // The report is built from one granted permission, an initialized flag and a module report
        // given as a JSON string.
        println("report    " + StatusReport(permissions = mapOf(Manifest.permission.READ_PHONE_STATE to "granted"),
            sdkInitialized = true, telemetryModuleReport = """{"providers":9}""").buildReport())
        // Only the SIM and screenshot monitors are stopped. The network, Wi-Fi, power and boot
        // registrations stay as they were at the end of the run.
        sim.stop()
        screenshots.stop()
    }
}
