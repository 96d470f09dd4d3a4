/*
 * Builds the upload request for tenant network errors, gated on a protocol preference, an events
 * host and an access token. If any of these is missing, createRequest returns null. Otherwise the
 * events go to the inherited buildRequest with protocol 2.3.0 and type net_error.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class NetworkErrorRequestBuilder extends EventPayloadBuilder {

    public final SettingsProvider settings;
    public final AccessTokenHolder tokenProvider;

    @Override
    public final HashMap buildEventFields(BaseEvent baseEvent) {
        // Only app-level info is added here; the event-specific fields come from
        // buildDeviceFields.
        NetworkRequestEvent event = (NetworkRequestEvent)baseEvent;
        HashMap fields = new HashMap();
        EventPayloadBuilder.putAppInfo(fields, event);
        return fields;
    }

    @Override
    public final HashMap buildDeviceFields(BaseEvent baseEvent) {
        // The cast throws ClassCastException for anything other than a NetworkRequestEvent.
        NetworkRequestEvent event = (NetworkRequestEvent)baseEvent;
        HashMap fields = new HashMap();
        fields.put("rate", event.rate);
        fields.put("url", event.url);
        fields.put("bytes_sent", event.startTime);
        fields.put("net_error_table", event.statusCode);
        fields.put("net_error_code", event.bytesReceived);
        fields.put("http_method", event.httpMethod);
        fields.put("tenant_only", event.tenantOnly);
        return fields;
    }

    public NetworkErrorRequestBuilder(ReporterContext context, SettingsProvider settings, AccessTokenHolder tokenProvider) {
        super(context);
        this.settings = settings;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        // Gate on "reporter.dh.apm.supportedProtocols": entries are trimmed, so "1.2.0, 2.3.0"
        // yields "2.3.0". An unset value defaults to 2.3.0, and a blank one disables sending.
        String protocols = this.settings.getPreferences().getString("reporter.dh.apm.supportedProtocols", "2.3.0");
        boolean supported;
        if(protocols != null && protocols.trim().length() > 0) {
            HashSet<String> versions = protocolVersions(protocols);
            supported = versions.contains("2.3.0");
        } else {
            supported = false;
        }

        AgentLog.log("supported network error protocol versions: ", protocols);
        if(!supported) {
            AgentLog.log("no network error protocol version supported: ", protocols);
            return null;
        } else {
            URL eventsUrl = endpoints.eventsUrl;
            // With no events host, null is returned, so this batch waits for a later attempt.
            if(eventsUrl == null) {
                AppLogger.logDebug("no hostname for tenant network errors; will try reporting again later");
                return null;
            } else {
                // The path is absolute, so any path on eventsUrl is dropped and only its scheme,
                // host and port remain.
                URL url = new URL(eventsUrl, "/api/v2/protocol/event/a/apteligent");
                HashMap headers = HttpRequest.buildHeaders(this.config);
                // The bearer token is read from the static holder, not from the tokenProvider
                // field. Without a token, nothing is sent.
                AccessToken token = AccessTokenHolder.getAccessToken();
                if(token != null) {
                    headers.put("Authorization", "Bearer " + token.token);
                    PostRequest request = this.buildRequest(url, headers, events, "2.3.0", "net_error").buildRequest();
                    AppLogger.logDebug("created request for tenant network errors");
                    return request;
                } else {
                    AppLogger.logDebug("No access token for tenant net error request.");
                    return null;
                }
            }
        }
    }

}
