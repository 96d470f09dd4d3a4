/*
 * Answers attribute queries about the device by name. getAnalytic maps each supported name to one
 * getter and wraps that getter's value in an Attribute analytic stamped with the current time.
 * isSupportedAttribute lists the same nineteen names. The getters read memory, CPU, storage,
 * Bluetooth, locale, power and screen state from three system services captured at construction
 * and from static platform clocks. Calls the public API does not expose go through reflection in
 * loadVolumes and isDeviceConnected, and these fall back to null or false when reflection fails.
 * Apart from the service handles no state is kept between calls, so the getters can run in any
 * order.
 */
package app.device.analytics

import analytics.Analytic
import analytics.AnalyticType
import analytics.AnalyticUtil
import android.Manifest
import android.app.ActivityManager
import android.app.usage.StorageStatsManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.os.StatFs
import android.os.SystemClock
import android.os.storage.StorageManager
import attributes.AttributeProvider
import storage.StorageVolume
import telemetry.core.DateFormatter
import telemetry.core.PermissionsUtil
import telemetry.core.SafeLazy
import java.io.File
import java.util.Locale

/**
 * Attribute provider for device attributes.
 *
 * Instances are created through the companion object.
 */
class DeviceAttributeProvider private constructor(private val context: Context) : AttributeProvider {
    /**
     * Service handles are looked up once per instance and cast directly, so a missing service
     * throws here at construction rather than later inside a getter.
     */
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

    /**
     * The private constructor reference is handed to SafeLazy, so callers get instances through
     * the companion with a Context argument instead of constructing one directly.
     */
    companion object : SafeLazy<DeviceAttributeProvider, Context>(::DeviceAttributeProvider)

    /**
     * Picks the first reflected volume whose stats report primary. A null from getStats counts as
     * not primary, and a failed reflection yields null.
     */
    private fun findPrimaryVolume(): StorageVolume? {
        return loadVolumes()?.find { it.getStats()?.isPrimary() == true }
    }

    private fun loadVolumes(): List<StorageVolume>? {
        // getVolumes is not public API, so it is called through reflection.
        val volumes = try {
            // The method is looked up by class name at run time. Any failure, including a missing
            // method or a result that is not a List, lands in the catch and turns the whole list
            // into null.
            val method = Class.forName(StorageManager::class.java.name).getMethod("getVolumes")
            method.isAccessible = true
            method.invoke(storageManager) as List<Any>?
        } catch (exception: Exception) {
            null
        }
        // Each raw platform object is wrapped in StorageVolume. An empty list stays empty, so
        // findPrimaryVolume then returns null.
        return volumes?.map {
            StorageVolume(it)
        }
    }

    private fun isDeviceConnected(device: BluetoothDevice): Boolean {
        // Read the connection state through reflection.
        return try {
            // Reflective call on the device object. A missing method, a security error or a
            // non-Boolean result all make the device count as not connected.
            device.javaClass.getMethod("isConnected").invoke(device) as Boolean
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * Get the [Analytic] object for this attribute, or null if none such
     * attribute exists.
     */
    public override fun getAnalytic(attributeName: String): Analytic? {
        // Every branch passes this same 300 as durationSeconds, so each attribute analytic covers
        // the same window whichever getter supplied the value.
        val timestampSeconds = 300
        // Each branch calls its getter at request time, so values are read fresh on every call,
        // and nullable getters pass their null straight to createAnalyticFromValue. Names outside
        // this list, including differently cased ones, return null.
        return when(attributeName) {
            "sdcard_space_total_bytes" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getSdcardTotalBytes(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "memory_total_bytes" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getMemoryTotalBytes(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "memory_allocated_per_app_bytes" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getMemoryAllocatedPerAppBytes(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "process_cpu_time" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getProcessCpuTime(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "device_region" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getDeviceRegion(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "power_saver_enabled" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                isPowerSaverEnabled(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "is_screen_interactive" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                isScreenInteractive(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "disk_space_total_bytes" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getDiskTotalBytes(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "device_language" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getDeviceLanguage(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "percent_awake" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getPercentAwake(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "wake_duration" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getWakeDuration(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "disk_space_free_bytes" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getDiskFreeBytes(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "bluetooth_connected" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getConnectedBluetoothDeviceCount(),
                AnalyticType.Attribute,
                DateFormatter.now(),
                timestampSeconds
            )
            "is_sdcard_portable" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                isSdcardPortable(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "cpu_cores_logical" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getLogicalCpuCores(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "sleep_duration" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getSleepDuration(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "percent_asleep" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getPercentAsleep(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "screen_brightness" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getScreenBrightness(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            "sdcard_space_free_bytes" -> AnalyticUtil.createAnalyticFromValue(
                attributeName,
                getSdcardFreeBytes(),
                AnalyticType.Attribute,
                timestamp = DateFormatter.now(),
                durationSeconds = timestampSeconds
            )
            else -> null
        }
    }

    /**
     * Return true if the attribute is supported by this provider. For example,
     * the attribute name 'memory_total_bytes' is supported.
     */
    public override fun isSupportedAttribute(attributeName: String): Boolean {
        // Must list exactly the names handled by getAnalytic. Adding a name to only one of the two
        // either makes a supported attribute return no analytic or hides a handled one.
        return when(attributeName) {
            "sdcard_space_total_bytes" -> true
            "memory_total_bytes" -> true
            "memory_allocated_per_app_bytes" -> true
            "process_cpu_time" -> true
            "device_region" -> true
            "power_saver_enabled" -> true
            "is_screen_interactive" -> true
            "disk_space_total_bytes" -> true
            "device_language" -> true
            "percent_awake" -> true
            "wake_duration" -> true
            "disk_space_free_bytes" -> true
            "bluetooth_connected" -> true
            "is_sdcard_portable" -> true
            "cpu_cores_logical" -> true
            "sleep_duration" -> true
            "percent_asleep" -> true
            "screen_brightness" -> true
            "sdcard_space_free_bytes" -> true
            else -> false
        }
    }

    /**
     * Allocated memory within this app, in bytes
     */
    public fun getMemoryAllocatedPerAppBytes(): Long {
        // Heap in use by this process is the heap currently reserved minus the free part of it.
        // For example, 64 MB reserved with 16 MB free gives 48 MB. Native allocations are not
        // included.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
    }

    /**
     * Number of bluetooth devices connected to the device, or null if we cannot
     * use the bluetooth manager.
     */
    public fun getConnectedBluetoothDeviceCount(): Int? {
        // From API 31 (Android 12) on, the BLUETOOTH_CONNECT permission is required
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Without the permission on Android 12 and later, the count is reported as unknown
            // rather than zero.
            if (!PermissionsUtil.hasPermissions(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                return null
            }
        }
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A null adapter means the device has no Bluetooth and gives null. A disabled adapter
        // gives 0 without reading the bonded set.
        bluetoothManager.adapter?.let { bluetoothAdapter ->
            if (!bluetoothAdapter.isEnabled) {
                return 0
            }
            // Only paired devices are examined, so a connected device that was never bonded is not
            // counted.
            return bluetoothAdapter.bondedDevices.count {
                isDeviceConnected(it)
            }
        }
        return null
    }

    /**
     * Number of logical CPU cores
     */
    public fun getLogicalCpuCores(): Int {
        return Runtime.getRuntime().availableProcessors()
    }

    /**
     * Free space on the SD card
     */
    public fun getSdcardFreeBytes(): Long? {
        val externalFilesDirs: Array<out File> = context.getExternalFilesDirs(null)
        // getExternalFilesDirs puts primary storage at index 0 and secondary storage after it. An
        // entry is null when that storage is unavailable, so index 1 is read only when it exists
        // and is non-null.
        if (externalFilesDirs.size >= 2 && externalFilesDirs[1] != null) {
            val stats = StatFs(externalFilesDirs[1].path)
            return stats.freeBytes
        }

        // With no usable secondary directory, free space is reported as unknown.
        return null;
    }

    /**
     * Free size of disk, in bytes
     */
    public fun getDiskFreeBytes(): Long {
        val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        // UUID_DEFAULT targets the internal shared storage volume, the same volume
        // getDiskTotalBytes measures.
        return storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
    }

    /**
     * Device language
     */
    public fun getDeviceLanguage(): String? {
        // Uses the first configured locale and names its language in English, so a French locale
        // gives French whatever the interface language is.
        return context.resources?.configuration?.locales?.get(0)?.getDisplayLanguage(Locale.ENGLISH)
    }

    /**
     * Percent of time since last boot when device was asleep
     */
    public fun getPercentAsleep(): Float {
        // Ratio of sleep time to time since boot. For example, elapsedRealtime 10,000,000 ms and
        // uptime 7,500,000 ms give 2,500,000 ms asleep, so the result is 25.0.
        return getSleepDuration().toFloat() / SystemClock.elapsedRealtime() * 100
    }

    /**
     * Percent of time since last boot when device was awake
     */
    public fun getPercentAwake(): Float {
        // Awake share of time since boot. With the same clocks as above, 7,500,000 / 10,000,000
        // gives 75.0, and the two percentages add up to about 100.
        return getWakeDuration().toFloat() / SystemClock.elapsedRealtime() * 100
    }

    /**
     * CPU time used by this process, in milliseconds
     */
    fun getProcessCpuTime(): Long {
        // Milliseconds of CPU time the whole process has used, counted across its threads.
        return android.os.Process.getElapsedCpuTime()
    }

    /**
     * Device region
     */
    public fun getDeviceRegion(): String? {
        // Country of the first locale, named in English; for example, a fr-FR locale gives France.
        return context.resources?.configuration?.locales?.get(0)?.getDisplayCountry(Locale.ENGLISH)
    }

    /**
     * Screen brightness, between 0 and 100
     */
    public fun getScreenBrightness(): Float? {
        @Suppress("DEPRECATION")
        val rawBrightness = android.provider.Settings.System.getInt(
            context.contentResolver,
            android.provider.Settings.System.SCREEN_BRIGHTNESS,
            -1
        )
        // The scaling treats the setting as 0 to 255, and -1 is the default when the setting is
        // missing, so a negative value means unknown. Otherwise it becomes a percent, for example
        // 128 gives about 50.2.
        return if (rawBrightness < 0) {
            null
        } else {
            rawBrightness / 255f * 100
        }

    }

    /**
     * Whether the device is in an interactive state
     */
    public fun isScreenInteractive(): Boolean {
        // Interactive means the device is awake and ready for user input, which normally follows
        // the screen being on.
        return powerManager.isInteractive
    }

    /**
     * Duration device was asleep since last boot
     */
    public fun getSleepDuration(): Long {
        // elapsedRealtime counts deep sleep and uptimeMillis does not, so their difference is the
        // time spent asleep since boot, in milliseconds.
        return SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()
    }

    /**
     * Total size of the SD card, in bytes
     */
    public fun getSdcardTotalBytes(): Long? {
        val externalFilesDirs: Array<out File> = context.getExternalFilesDirs(null)
        // Same secondary-directory check as getSdcardFreeBytes, so both report on the same storage
        // when it exists.
        if (externalFilesDirs.size >= 2 && externalFilesDirs[1] != null) {
            val stats = StatFs(externalFilesDirs[1].path)
            return stats.totalBytes
        }


        // Without a secondary directory, falls back to the size reported for the reflected primary
        // volume. Zero or negative sizes are treated as unknown.
        findPrimaryVolume()?.getStats()?.getTotalBytes()?.let { totalBytes ->
            if (totalBytes > 0) {
                return totalBytes
            }
        }
        return null
    }

    /**
     * Total memory available to applications
     */
    public fun getMemoryTotalBytes(): Long {
        // getMemoryInfo fills the passed object in place, so it must run before totalMem is read.
        // The value is the memory accessible to the kernel, which can be less than the installed
        // hardware.
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }

    /**
     * Total size of the disk, in bytes
     */
    public fun getDiskTotalBytes(): Long {
        val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        // Same volume as getDiskFreeBytes, so the two values can be compared directly.
        return storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
    }

    /**
     * Duration device was awake since it was last booted
     */
    public fun getWakeDuration(): Long {
        // uptimeMillis stops during deep sleep, so this is awake time since boot in milliseconds.
        return SystemClock.uptimeMillis()
    }

    /**
     * Whether the power saver is enabled or not
     */
    public fun isPowerSaverEnabled(): Boolean {
        // Reflects the system battery saver setting at the moment of the call.
        return powerManager.isPowerSaveMode()
    }

    /**
     * Returns true when the state of the primary storage volume matches the
     * mounted state, or null if either is unknown.
     */
    public fun isSdcardPortable(): Boolean? {
        // Returns true only when the primary volume's state equals StorageVolume.mountedState. A
        // missing volume, an unknown state or an unknown mounted value each give null rather than
        // false.
        findPrimaryVolume()?.let { volume ->
            val currentState: Int = volume.getState() ?: return null
            val mountedStateValue: Int = StorageVolume.mountedState ?: return null
            return currentState == mountedStateValue
        }
        return null
    }
}
