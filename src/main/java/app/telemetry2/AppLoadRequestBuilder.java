/*
 * Builds one HTTP request that posts the pending app events as "appload" records to the host
 * endpoint, with headers taken from the config. A first pass finds the event with the latest
 * timestamp. A second pass turns each event into a record and sets "current" to true for the event
 * that equals that latest one. buildEventFields and buildDeviceFields return the app fields and
 * the rate/type fields as separate maps.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class AppLoadRequestBuilder extends EventPayloadBuilder {
    public AppLoadRequestBuilder(ReporterContext context) {
        super(context);
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List pendingEvents) throws MalformedURLException {
        URL endPoint = endpoints.hostUrl;
        AppEvent mostRecentAppState = null;

        // Null means no request was built; the log message says reporting will be tried again
        // later.
        if (endPoint == null) {
            AppLogger.logDebug("no hostname for generic app load events; will try reporting again later");
            return null;
        }
        // The path starts with a slash, so it replaces any path in hostUrl and only the scheme,
        // host and port are kept.
        URL url = new URL(endPoint, "/api/v2/protocol/event/u/apteligent");
        HashMap<String, String> headers = HttpRequest.buildHeaders(this.config);
        EventBatchBuilder batch = new EventBatchBuilder();
        batch.url = url;
        batch.headers.putAll(headers);

        // Every element must be an AppEvent, or the cast throws. The strict less-than keeps the
        // first of several events that share the latest timestamp; for example, timestamps 5, 9, 9
        // pick the first 9.
        for (Object event : pendingEvents) {
            AppEvent evt = (AppEvent) event;
            if (mostRecentAppState == null || mostRecentAppState.timestamp < evt.timestamp) {
                mostRecentAppState = evt;
            }
        }
        for (Object event2 : pendingEvents) {
            AppEvent load = (AppEvent) event2;
            Date date = new Date(load.timestamp);
            boolean current = mostRecentAppState != null ? mostRecentAppState.equals(load) : false;
            HashMap<String, Object> params = new HashMap<>();
            HashMap<String, Object> useridInfo = new HashMap<>();
            // The app fields are merged first, so "protocol_version", "rate", "app_load_type" and
            // "current" overwrite any key of the same name that putAppInfo wrote.
            putAppInfo(useridInfo, load);
            params.putAll(useridInfo);
            params.put("protocol_version", "2.3.0");
            HashMap<String, Object> loadInfo = new HashMap<>();
            loadInfo.put("rate", load.rate);
            loadInfo.put("app_load_type", EventTypeCodec.encode(load.level));
            params.putAll(loadInfo);
            params.put("current", current);

            // Carrier fields are merged last, so they win over any key of the same name set above.
            params.putAll(buildCarrierInfo(load));
            EventRecord record = new EventRecord("appload", date, load.eventId, params);
            batch.events.add(record);
        }
        HttpRequest request = batch.buildRequest();
        AppLogger.logDebug("created request for generic app load events");
        return request;
    }

    @Override
    public final HashMap<String, Object> buildEventFields(BaseEvent event) {
        AppEvent evt = (AppEvent) event;
        HashMap<String, Object> map = new HashMap<>();
        putAppInfo(map, evt);
        return map;
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(BaseEvent event) {
        AppEvent evt = (AppEvent) event;
        HashMap<String, Object> map = new HashMap<>();
        map.put("rate", evt.rate);
        map.put("app_load_type", EventTypeCodec.encode(evt.level));
        return map;
    }
}
