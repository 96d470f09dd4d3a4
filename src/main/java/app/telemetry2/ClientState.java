/*
 * Carries device and app details attached to reported events, and converts them to and from JSON.
 * toSerializedString always writes the current DATA_VERSION tag along with every field. parse
 * reads the tag and picks a reader. Versions 2.0.0 to 2.0.2 use parseClientState for the core
 * fields and add username and appName as each version introduced them. Version 2.0.3 goes through
 * parseFullClientState, which also reads the newer optional fields. JSON errors surface as
 * IOException in both directions.
 */
package app.telemetry2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and application state attached to reported events.
 */
public final class ClientState {

    /**
     * The constant names count 1.x while their values are 2.0.x; parse compares against the
     * values, so a stored tag of "2.0.1" selects the DATA_VERSION_1_1 branch.
     */
    static final String DATA_VERSION_1_0 = "2.0.0";
    static final String DATA_VERSION_1_1 = "2.0.1";
    static final String DATA_VERSION_1_2 = "2.0.2";
    static final String DATA_VERSION_1_3 = "2.0.3";
    /**
     * Written into every serialized state, so parse must accept whatever value this holds, or
     * freshly written data fails with unsupported data version.
     */
    public static final String DATA_VERSION = DATA_VERSION_1_3;

    public String platform = "android";

    /**
     * Optional Username
     */
    public String username;

    public String appId;

    /**
     * Optional application friendly-name
     */
    public String appName;

    public String appVersion;
    public String carrier;
    public String deviceModel;
    public String deviceUuid;
    public String libraryVersion;
    public String locale;
    public String systemName;
    public String systemVersion;

    /**
     * These primitives default to 0 and are required by parseClientState in every version, unlike
     * the boxed fields below.
     */
    public int appVersionCode;
    public int mcc;
    public int mnc;

    public String arch;

    /**
     * The boxed fields can hold null, so a missing value stays distinct from zero; version 2.0.3
     * reads them with lenient getters that leave null when the value is absent or not numeric.
     */
    public Float batteryLevel;

    public Float dpi;
    public Float xdpi;
    public Float ydpi;

    public Integer orientation;

    public Long memUsage;

    public Long memTotal;

    public String diskSpaceTotal;
    public String diskSpaceFree;

    public String sdSpaceTotal;
    public String sdSpaceFree;

    /**
     * A raw list of activity names; toSerializedString casts its elements to String, so an element
     * of any other type makes serialization throw ClassCastException.
     */
    public List activities = new ArrayList();

    /**
     * Converts a {@link ClientState} object to a serialized JSON string.
     *
     * @return A serialized JSON string.
     * @throws java.io.IOException If the state could not be written as JSON.
     */
    public static String toSerializedString(ClientState state) throws IOException {
        try {
            JSONObject o = new JSONObject();
            // JSONObject.put removes the key when the value is null, so null fields are left out
            // of the output rather than written as JSON null; a null value in a field that
            // parseClientState requires, such as carrier, therefore makes a later parse fail.
            o.put("dataVersion", DATA_VERSION);
            o.put("appId", state.appId);
            o.put("appVersion", state.appVersion);
            o.put("appVersionCode", state.appVersionCode);
            o.put("carrier", state.carrier);
            o.put("deviceModel", state.deviceModel);
            o.put("deviceUuid", state.deviceUuid);
            o.put("libraryVersion", state.libraryVersion);
            o.put("locale", state.locale);
            o.put("mcc", state.mcc);
            o.put("mnc", state.mnc);
            o.put("platform", state.platform);
            o.put("systemName", state.systemName);
            o.put("systemVersion", state.systemVersion);
            o.put("username", state.username);
            o.put("appName", state.appName);
            o.put("arch", state.arch);
            o.put("batteryLevel", state.batteryLevel);
            o.put("dpi", state.dpi);
            o.put("xdpi", state.xdpi);
            o.put("ydpi", state.ydpi);
            o.put("orientation", state.orientation);
            o.put("memTotal", state.memTotal);
            o.put("memUsage", state.memUsage);
            o.put("diskSpaceTotal", state.diskSpaceTotal);
            o.put("diskSpaceFree", state.diskSpaceFree);
            o.put("sdSpaceTotal", state.sdSpaceTotal);
            o.put("sdSpaceFree", state.sdSpaceFree);
            JSONArray activitiesJsonArray = new JSONArray();
            // Null entries are written as JSONObject.NULL so the array keeps its length and
            // positions; parseFullClientState turns the text "null" back into a null entry.
            for (String activity : (List<String>) state.activities) {
                if (activity == null) {
                    activitiesJsonArray.put(JSONObject.NULL);
                } else {
                    activitiesJsonArray.put(activity);
                }
            }
            o.put("activities", activitiesJsonArray);
            return o.toString();
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    public static ClientState parse(String clientStateString) throws IOException {
        try {
            final JSONObject o = new JSONObject(clientStateString);
            // getString throws JSONException when the tag is missing, which ends up as an
            // IOException just like an unknown tag.
            String dataVersion = o.getString("dataVersion");
            if (DATA_VERSION_1_0.equals(dataVersion)) {
                return parseClientState(o);
            } else if (DATA_VERSION_1_1.equals(dataVersion)) {
                ClientState cs = parseClientState(o);
                cs.username = o.optString("username", null);
                return cs;
            } else if (DATA_VERSION_1_2.equals(dataVersion)) {
                ClientState cs = parseClientState(o);
                cs.username = o.optString("username", null);
                cs.appName = o.optString("appName", null);
                return cs;
            } else if (DATA_VERSION_1_3.equals(dataVersion)) {
                return parseFullClientState(o);
            } else {
                throw new IOException("unsupported data version: client state " + dataVersion);
            }
        } catch (JSONException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Reads the fields that every data version has; each getString or getInt throws JSONException
     * when its key is absent, so one missing key fails the whole record. The fields that later
     * versions added are reset to null here, and the version-specific callers fill them in
     * afterwards.
     */
    public static ClientState parseClientState(JSONObject json) throws JSONException {
        ClientState cs = new ClientState();
        cs.appId = json.getString("appId");
        cs.appVersion = json.getString("appVersion");
        cs.appVersionCode = json.getInt("appVersionCode");
        cs.carrier = json.getString("carrier");
        cs.deviceModel = json.getString("deviceModel");
        cs.deviceUuid = json.getString("deviceUuid");
        cs.libraryVersion = json.getString("libraryVersion");
        cs.locale = json.getString("locale");
        cs.mcc = json.getInt("mcc");
        cs.mnc = json.getInt("mnc");
        cs.platform = json.getString("platform");
        cs.systemName = json.getString("systemName");
        cs.systemVersion = json.getString("systemVersion");
        cs.username = null;
        cs.appName = null;
        cs.activities = new ArrayList();

        // Fields added in data version DATA_VERSION_1_3 default to null
        cs.arch = null;
        cs.batteryLevel = null;
        cs.dpi = null;
        cs.xdpi = null;
        cs.ydpi = null;
        cs.orientation = null;
        cs.memTotal = null;
        cs.memUsage = null;
        cs.diskSpaceTotal = null;
        cs.diskSpaceFree = null;
        cs.sdSpaceTotal = null;
        cs.sdSpaceFree = null;
        return cs;
    }

    /**
     * Returns null instead of throwing when the key is missing or not numeric; a present value is
     * narrowed from double to float, so 0.75 stays 0.75.
     */
    public static Float optFloat(JSONObject o, String property) {
        Float result = null;
        try {
            result = (float) o.getDouble(property);
        } catch (JSONException e) {

        }
        return result;
    }

    public static ClientState parseFullClientState(JSONObject json) throws JSONException {
        ClientState cs = parseClientState(json);
        cs.username = json.optString("username", null);
        cs.appName = json.optString("appName", null);
        cs.arch = json.optString("arch", null);
        cs.batteryLevel = optFloat(json, "batteryLevel");
        cs.dpi = optFloat(json, "dpi");
        cs.xdpi = optFloat(json, "xdpi");
        cs.ydpi = optFloat(json, "ydpi");
        // Same pattern as optFloat, for Integer and Long: a missing or non-numeric value leaves
        // null instead of failing the parse.
        Integer o = null;
        try {
            o = json.getInt("orientation");
        } catch (JSONException e) {

        }
        cs.orientation = o;
        Long mt = null;
        try {
            mt = json.getLong("memTotal");
        } catch (JSONException e) {

        }
        cs.memTotal = mt;
        Long mu = null;
        try {
            mu = json.getLong("memUsage");
        } catch (JSONException e) {

        }
        cs.memUsage = mu;
        cs.diskSpaceTotal = json.optString("diskSpaceTotal", null);
        cs.diskSpaceFree = json.optString("diskSpaceFree", null);
        cs.sdSpaceTotal = json.optString("sdSpaceTotal", null);
        cs.sdSpaceFree = json.optString("sdSpaceFree", null);
        // Activities are optional, and a missing array gives an empty list. getString returns
        // "null" for a JSONObject.NULL element, which is mapped back to a null entry; an activity
        // whose name is the text "null" also reads back as null.
        JSONArray a = json.optJSONArray("activities");
        List<String> activities = new ArrayList<String>();
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                String activity = a.getString(i);
                if (JSONObject.NULL.toString().equals(activity)) {
                    activities.add(null);
                } else {
                    activities.add(activity);
                }
            }
        }
        cs.activities = activities;
        return cs;
    }
}
