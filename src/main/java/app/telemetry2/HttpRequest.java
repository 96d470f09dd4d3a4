/*
 * Value holder for an outgoing HTTP call (method, URL, body bytes, headers), with helpers that
 * build JSON POST requests and the User-Agent header.
 */
package app.telemetry2;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest {
    public final String method;
    public final URL url;
    public final byte[] body;
    public final HashMap headers;

    public HttpRequest(String method, URL url, byte[] body, Map headers) {
        this.method = method;
        this.url = url;
        this.body = body;
        // The header map is copied, so later changes to the caller's map do not reach this
        // request.
        this.headers = new HashMap(headers);
    }

    public static HttpRequest newJsonRequest(URL url, JSONObject jSONObject, HashMap map) {
        // The content type is put into the caller's map before the copy is made, so the map passed
        // in is changed as well.
        map.put("Content-Type", "application/json");
        return new HttpRequest("POST", url, jSONObject.toString().getBytes(StandardCharsets.UTF_8), map);
    }

    public static HashMap buildHeaders(ReporterContext reporterContext) {
        HashMap hashMap = new HashMap();
        // The User-Agent is one space-separated string of slash-tagged parts: SDK, platform, app
        // key, lowercased device id and app version.
        StringBuilder sb = new StringBuilder("Analytics/SDK/26.5.1 platform/Android appId/");
        reporterContext.getClass();
        sb.append(reporterContext.appKey);
        sb.append(" deviceId/");
        DeviceInfo deviceInfo = reporterContext.deviceInfo;
        // With no DeviceInfo the device id part is an empty string, giving "deviceId/" followed
        // directly by the app version part.
        sb.append((deviceInfo != null ? deviceInfo.getDeviceId() : "").toLowerCase());
        sb.append(" appVersion/1.0");
        hashMap.put("User-Agent", sb.toString());
        AuthState authState = AuthStateManager.getAuthState();
        if (authState == AuthState.UNAUTHENTICATED) {
            // Only reads the provider instance; no headers are added here.
            UemAttributeProvider uemAttributeProvider = UemAttributeProvider.INSTANCE;
        }
        return hashMap;
    }
}
