/*
 * Builds one batched POST of app load events for the tenant events endpoint, authorized with a
 * bearer token from the token holder, and returns null when there is no events URL or no token.
 * Each event becomes an "appload" record that merges app info, rate, encoded load type,
 * tenant_only, a current flag and carrier info. A first pass over the events picks the one with
 * the latest timestamp, and that event alone is flagged current. buildEventFields and
 * buildDeviceFields hand the same app info and device values to the base class as separate maps.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/* Creates POST request containing app load event data from the app device to the tenant. */
public final class AppLoadEventBuilder extends EventPayloadBuilder {

    public final AccessTokenHolder tokenProvider;

    public AppLoadEventBuilder(ReporterContext context, AccessTokenHolder tokenProvider) {
        super(context);
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        // Without an events URL no request is built; returning null leaves the events to the
        // caller.
        if (endpoints.eventsUrl == null) {
            AppLogger.logDebug("no hostname for tenant app load events; will try reporting again later");
            return null;
        }

        // The path starts with "/", so URL resolution keeps the base's scheme, host and port and
        // replaces its whole path.
        URL url = new URL(endpoints.eventsUrl, "/api/v2/protocol/event/a/apteligent");

        HashMap<String, String> headers = HttpRequest.buildHeaders(this.config);
        // The token is fetched once per request, so every record in the batch is sent under the
        // same token.
        AccessToken at = tokenProvider.getAccessToken();
        if (at != null) {
            headers.put("Authorization", "Bearer " + at.token);
            EventBatchBuilder batchBuilder = new EventBatchBuilder();
            batchBuilder.url = url;
            batchBuilder.headers.putAll(headers);
            // The strict "<" keeps the first of equal timestamps: for timestamps 5, 9, 9 the first
            // 9 becomes current. An empty list leaves currentEvent null, so no record is flagged.
            AppEvent currentEvent = null;
            for (Identifiable event : (List<Identifiable>) events) {
                AppEvent appEvent = (AppEvent) event;
                long timestamp = appEvent.timestamp;

                if (currentEvent == null || (currentEvent.timestamp < timestamp)) {
                    currentEvent = appEvent;
                }
            }

            for (Identifiable _event : (List<Identifiable>) events) {
                AppEvent appEvent = (AppEvent) _event;
                long timestamp = appEvent.timestamp;
                Date eventTimestamp = new Date(timestamp);
                UUID eventId = appEvent.eventId;
                // Events are matched to the chosen one with equals.
                boolean current = currentEvent != null && currentEvent.equals(appEvent);
                HashMap<String, Object> fields = new HashMap<>();
                HashMap<String, Object> appInfoFields = new HashMap<>();
                putAppInfo(appInfoFields, appEvent);
                // Keys are merged in order, so a later map overwrites any key an earlier one
                // shares with it, and carrier info is applied last.
                fields.putAll(appInfoFields);
                fields.put("protocol_version", "2.3.0");
                HashMap<String, Object> eventFields = new HashMap<>();
                eventFields.put("rate", appEvent.rate);
                eventFields.put("app_load_type", EventTypeCodec.encode(appEvent.level));
                eventFields.put("tenant_only", appEvent.sampled);
                fields.putAll(eventFields);
                fields.put("current", current);
                fields.putAll(buildCarrierInfo(appEvent));
                EventRecord record = new EventRecord("appload", eventTimestamp, eventId, fields);
                batchBuilder.events.add(record);
            }
            PostRequest ret = batchBuilder.buildRequest();
            AppLogger.logDebug("created request for tenant app load events");
            return ret;
        } else {
            AppLogger.logDebug("No access token for tenant app load request;");
        }
        // Reached only when no access token was available.
        return null;

    }

    @Override
    public final HashMap<String, Object> buildEventFields(BaseEvent _event) {
        AppEvent event = (AppEvent) _event;
        HashMap<String, Object> dest = new HashMap<>();
        putAppInfo(dest, event);
        return dest;
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(BaseEvent _event) {
        AppEvent event = (AppEvent) _event;
        HashMap<String, Object> dest = new HashMap<>();
        dest.put("rate", event.rate);
        dest.put("app_load_type", EventTypeCodec.encode(event.level));
        dest.put("tenant_only", event.sampled);
        return dest;
    }
}
