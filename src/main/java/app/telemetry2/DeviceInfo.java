package app.telemetry2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id made once per installation and kept; it stands for the device in every report. */
public final class DeviceInfo {
    private final String uuid;

    public DeviceInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("agent_device", Context.MODE_PRIVATE);
        String stored = prefs.getString("device_id", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", stored).apply();
        }
        this.uuid = stored;
    }

    public String getDeviceId() {
        return uuid;
    }
}
