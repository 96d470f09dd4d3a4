/*
 * Gathers a ClientState snapshot of app, device, network and user details for telemetry. The
 * collectors build on one another: collectLayoutInfo starts from collectDeviceInfo and adds
 * display details, and collectSystemInfo starts from collectLayoutInfo and adds battery, memory
 * and storage. contextHolder must be set before any call; userStore may be null. Lookups that can
 * fail are mostly caught, leaving an empty, zero or null default.
 */
package app.telemetry2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.Collections;

public final class DeviceInfoCollector {
    public ReporterContext contextHolder;
    public SettingsProvider userStore;

    /**
     * contextHolder, its configuration and its application are dereferenced directly, so all of
     * them must be non-null.
     */
    public final ClientState collectDeviceInfo() {
        ClientState clientState = new ClientState();

        ReporterContext context = this.contextHolder;
        clientState.appId = context.appKey;
        ConfigurationHolder configurationHolder = context.configuration;
        clientState.appVersion = configurationHolder.appVersion;
        clientState.appVersionCode = configurationHolder.appVersionCode;
        String carrier = "";
        try {
            carrier = ((TelephonyManager) context.application.getSystemService("phone")).getNetworkOperatorName();
        } catch (Exception e) {
            // carrier stays empty when the telephony service is unavailable
        }
        clientState.carrier = carrier;
        clientState.deviceModel = Build.MODEL;
        DeviceInfo deviceInfo = context.deviceInfo;
        // Without a DeviceInfo, the device id is sent as an empty string rather than null.
        clientState.deviceUuid = deviceInfo != null ? deviceInfo.getDeviceId() : "";
        clientState.libraryVersion = "26.5.1";
        String language = context.application.getResources().getConfiguration().locale.getLanguage();
        // An empty or null language code falls back to "en".
        clientState.locale = language == null || language.length() == 0 ? "en" : language;
        int mcc;
        try {
            // The operator string is read as three MCC digits followed by the MNC; for example,
            // "310260" gives mcc 310 here and mnc 260 below. A short or non-numeric string throws
            // inside the try and leaves 0.
            String networkOperator = ((TelephonyManager) context.application.getSystemService("phone")).getNetworkOperator();
            if (networkOperator != null) {
                mcc = Integer.parseInt(networkOperator.substring(0, 3));
            } else {
                mcc = 0;
            }
        } catch (Exception e) {
            mcc = 0;
        }
        clientState.mcc = mcc;
        Integer mnc = 0;
        try {
            // The operator is fetched again, independently of the MCC lookup, so a failure here
            // zeroes only the mnc.
            String networkOperator = ((TelephonyManager) context.application.getSystemService("phone")).getNetworkOperator();
            if (networkOperator != null) {
                mnc = Integer.parseInt(networkOperator.substring(3));
            }
        } catch (Exception e) {
            // mnc stays 0 when the operator code is unavailable
        }
        clientState.mnc = mnc;
        clientState.systemName = "Android";
        clientState.systemVersion = Build.VERSION.RELEASE;
        // Without a userStore, username and appName are left unset instead of being set to empty
        // strings.
        SettingsProvider userData = this.userStore;
        if (userData != null) {
            clientState.username = userData.getPreferences().getString("data.username", "");
            clientState.appName = this.userStore.getPreferences().getString("data.dh.app.name", "");
        }
        return clientState;
    }

    /**
     * Builds on collectLayoutInfo, which in turn calls collectDeviceInfo, so every field from both
     * is filled before the battery, memory and storage values are added.
     */
    public final ClientState collectSystemInfo() {
        ClientState result = collectLayoutInfo();
        ReporterContext context = this.contextHolder;
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        Context appContext = context.application;
        // Registering a null receiver registers nothing and returns the last sticky battery
        // broadcast, or null when there is none.
        Intent intent = appContext.registerReceiver(null, filter);
        Double batteryLevel;
        if (intent != null) {
            int level = intent.getIntExtra("level", -1);
            double scale = intent.getIntExtra("scale", -1);
            // The level is taken as a fraction of scale; for example, level 45 and scale 100 give
            // 0.45. Missing extras default to -1, and this guard then leaves the value null rather
            // than producing a negative number or dividing by zero.
            if (level >= 0 && scale > 0.0) {
                batteryLevel = level / scale;
            } else {
                batteryLevel = null;
            }
        } else {
            batteryLevel = null;
        }
        result.batteryLevel = batteryLevel == null ? null : Float.valueOf(batteryLevel.floatValue());
        // memTotal is the heap limit of this runtime, not the total RAM of the device.
        result.memTotal = Runtime.getRuntime().maxMemory();
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // The PSS fields are in kilobytes, so the sum times 1024 is in bytes; for example, 2000 +
        // 3000 + 1000 KB gives 6,144,000.
        result.memUsage = (long) ((memoryInfo.dalvikPss + memoryInfo.nativePss + memoryInfo.otherPss) * 1024);
        // storage values stay null when they cannot be read
        String diskSpaceTotal = null;
        try {
            diskSpaceTotal = StorageInfo.getTotalInternalStorage();
        } catch (Exception e) {
        }
        result.diskSpaceTotal = diskSpaceTotal;
        String diskSpaceFree = null;
        try {
            diskSpaceFree = StorageInfo.getAvailableInternalStorage();
        } catch (Exception e) {
        }
        result.diskSpaceFree = diskSpaceFree;
        String sdSpaceTotal = null;
        try {
            sdSpaceTotal = StorageInfo.getTotalExternalStorage();
        } catch (Exception e) {
        }
        result.sdSpaceTotal = sdSpaceTotal;
        String sdSpaceFree = null;
        try {
            sdSpaceFree = StorageInfo.getAvailableExternalStorage();
        } catch (Exception e) {
        }
        result.sdSpaceFree = sdSpaceFree;
        return result;
    }

    /**
     * The framework version is reported, when present, as the only entry of activities.
     */
    public final ClientState collectLayoutInfo() {
        ClientState result = collectDeviceInfo();
        ReporterContext context = this.contextHolder;
        String frameworkVersion = context.frameworkVersion;
        if (frameworkVersion != null) {
            // singletonList gives an immutable one-element list.
            result.activities = Collections.singletonList(frameworkVersion);
        }
        result.arch = System.getProperty("os.arch");
        // density is the display scale factor, while xdpi and ydpi are the physical pixels per
        // inch along each axis.
        result.dpi = context.application.getResources().getDisplayMetrics().density;
        result.xdpi = context.application.getResources().getDisplayMetrics().xdpi;
        result.ydpi = context.application.getResources().getDisplayMetrics().ydpi;
        int orientation = context.application.getResources().getConfiguration().orientation;
        // derive the orientation from the display size when it is undefined
        if (orientation == 0) {
            Display defaultDisplay = ((WindowManager) context.application.getSystemService("window")).getDefaultDisplay();
            // The values follow the Configuration constants: 3 for square, 2 for landscape and 1
            // for portrait. A 1080x1920 display yields 1.
            if (defaultDisplay.getWidth() == defaultDisplay.getHeight()) {
                orientation = 3;
            } else if (defaultDisplay.getWidth() > defaultDisplay.getHeight()) {
                orientation = 2;
            } else {
                orientation = 1;
            }
        }
        result.orientation = orientation;
        return result;
    }
}
