package app.telemetry2;

import org.json.JSONObject;

/** The details of one network change (its kind and the network types), as a JSON object. */
public final class DeviceManagementItem {
    public final JSONObject details;

    public DeviceManagementItem(JSONObject details) {
        this.details = details;
    }
}
