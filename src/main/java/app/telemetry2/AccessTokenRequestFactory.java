/*
 * Builds the JSON POST that exchanges a queued access-token event for a token. createRequest
 * returns null when no auth URL is set or the first queued item is not an EventKey, which lets the
 * caller keep the data for a later try. An empty list still yields a POST with an empty JSON
 * object. A non-empty list sends the first event's key as "subject_token".
 */
package app.telemetry2;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class AccessTokenRequestFactory extends ReportRequestBase {
    public AccessTokenRequestFactory(ReporterContext reporterContext) {
        super(reporterContext);
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List list) {
        URL url = endpoints.authUrl;
        if (url == null) {
            AppLogger.logDebug("no hostname for auth events; will try reporting again later");
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        list.size();
        if (list.isEmpty()) {
            AppLogger.logDebug("no access token events to create a request for");
            AppLogger.logVerbose("empty payload request will be generated");
            HashMap headers = new HashMap();
            AppLogger.logDebug("created request for access token");
            return HttpRequest.newJsonRequest(url, jSONObject, headers);
        }
        // Only element 0 is encoded; any further items are just noted in the log.
        if (list.size() >= 2) {
            AppLogger.logDebug("expected only one access token event");
        }
        Identifiable identifiable = (Identifiable) list.get(0);
        if (!(identifiable instanceof EventKey)) {
            AppLogger.logVerbose("not an access token request");
            return null;
        }
        EventKey eventKey = (EventKey) identifiable;
        try {
            jSONObject.put("subject_token", eventKey.key);
        } catch (org.json.JSONException e) {
            return null;
        }
        AppLogger.logDebug("created request for access token");
        return HttpRequest.newJsonRequest(url, jSONObject, new HashMap());
    }
}
