/*
 * Builds an authenticated HTTP request that posts the pending events as "crash_android" records to
 * the events endpoint. Without an events URL or an access token it returns null and builds
 * nothing. Each record merges, in order, the app fields, the protocol version, the error fields
 * with tenant_only, and the carrier fields from the event's clientState. buildEventFields and
 * buildDeviceFields return the app and error groups separately.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class NdkCrashRequestBuilder extends EventPayloadBuilder {
    public final AccessTokenHolder authTokenProvider;

    public NdkCrashRequestBuilder(ReporterContext context, AccessTokenHolder authTokenProvider) {
        super(context);
        this.authTokenProvider = authTokenProvider;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List pendingEvents) throws MalformedURLException {
        URL endpoint = endpoints.eventsUrl;

        if (endpoint == null) {
            AppLogger.logDebug("no hostname for tenant ndk crash events; will try reporting again later");
            return null;
        }
        // The absolute path replaces any path in eventsUrl, so only the scheme, host and port are
        // kept.
        URL url = new URL(endpoint, "/api/v2/protocol/event/a/apteligent");
        HashMap<String, String> hashMap = HttpRequest.buildHeaders(this.config);

        // The token is checked before any record is built, so a missing token discards the whole
        // batch for this call.
        AccessToken token = AccessTokenHolder.getAccessToken();
        if (token != null) {
            hashMap.put("Authorization", "Bearer " + token.token);
            EventBatchBuilder batch = new EventBatchBuilder();
            batch.url = url;
            batch.headers.putAll(hashMap);

            // Null entries are skipped. Every other entry must be an AppLoadEvent, or the cast
            // throws ClassCastException.
            for (Object identifiable : pendingEvents) {
                if (identifiable == null) {
                    continue;
                }
                AppLoadEvent crash = (AppLoadEvent) identifiable;

                Date date = new Date(crash.timestamp);
                // The result of buildAppParams is copied, so the puts below do not change the map
                // it returned.
                HashMap<String, Object> params = new HashMap<>(NdkCrashRequestBuilder2.buildAppParams(crash));
                params.put("protocol_version", "2.3.0");
                HashMap<String, Object> tempMap = NdkCrashRequestBuilder2.buildErrorParams(crash);
                // tenant_only goes into the error fields before they are merged, so it overrides
                // any key of the same name from the app fields.
                tempMap.put("tenant_only", crash.tenantOnly);
                params.putAll(tempMap);
                HashMap<String, Object> carrierInfo = new HashMap<>();
                // clientState must be non-null. These fields are merged last, so carrier, mcc, mnc
                // and locale win over any key of the same name above.
                carrierInfo.put("carrier", crash.clientState.carrier);
                carrierInfo.put("mcc", crash.clientState.mcc);
                carrierInfo.put("mnc", crash.clientState.mnc);
                carrierInfo.put("locale", crash.clientState.locale);
                params.putAll(carrierInfo);

                EventRecord event = new EventRecord("crash_android", date, crash.eventId, params);
                batch.events.add(event);
            }
            HttpRequest request = batch.buildRequest();
            AppLogger.logDebug("created request for tenant ndk crash events");
            return request;
        }
        AppLogger.logDebug("No access token for tenant ndk crash request");
        return null;
    }

    @Override
    public final HashMap<String, Object> buildEventFields(BaseEvent event) {
        AppLoadEvent crash = (AppLoadEvent) event;
        return NdkCrashRequestBuilder2.buildAppParams(crash);
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(BaseEvent event) {
        AppLoadEvent parameters = (AppLoadEvent) event;
        HashMap<String, Object> map = NdkCrashRequestBuilder2.buildErrorParams(parameters);
        // This adds the same tenant_only flag that createRequest adds, so both field sets carry
        // it.
        map.put("tenant_only", parameters.tenantOnly);
        return map;
    }
}
