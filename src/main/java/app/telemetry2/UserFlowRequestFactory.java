/*
 * Builds the HTTP request that sends a batch of user flow events to the events endpoint.
 * createRequest returns null unless all three of these hold: the protocol setting lists version
 * 2.3.0, a base events URL is known, and an access token is available. When they all hold, it adds
 * a bearer Authorization header and delegates the body to the base builder under protocol 2.3.0
 * and type "user_flow". The two field hooks then split each event: the event map carries app info,
 * and the device map carries the flow's own data.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Given a list of userflow events, generate a request to be sent over to the esp endpoint.
 */
public final class UserFlowRequestFactory extends EventPayloadBuilder {

    public final AccessTokenHolder tokenManager;
    public final SettingsProvider settings;

    public UserFlowRequestFactory(
            ReporterContext context,
            SettingsProvider settings,
            AccessTokenHolder accessTokenManager) {
        super(context);
        this.settings = settings;
        this.tokenManager = accessTokenManager;
    }

    @Override
    public HttpRequest createRequest(Endpoints urls, List<BaseEvent> events) throws MalformedURLException {

        // When the setting has never been written, the default "2.3.0" makes requests supported.
        String esps = this.settings.getPreferences().getString(
                "reporter.dh.userflow.supportedProtocols",
                "2.3.0");


        boolean isSupported = false;
        // A null or blank list counts as unsupported. Pieces are trimmed, so "2.1.0, 2.3.0"
        // yields "2.3.0", which matches.
        if (esps != null && esps.trim().length() > 0) {
            HashSet<String> supportedEsps = protocolVersions(esps);
            isSupported = supportedEsps.contains("2.3.0");
            {
            }
        }

        AgentLog.log("supported protocol versions: ", esps);
        if (!isSupported) {
            AgentLog.log("no protocol version supported: ", esps);
            // Null here means no request is built on this call.
            return null;
        }

        URL baseUrl = urls.eventsUrl;
        if (baseUrl == null) {
            AppLogger.logDebug("no hostname for tenant user flow events; will try reporting again later");
            return null;
        }

        String user_flow2Endpoint = "/api/v2/protocol/event/a/apteligent";
        // The leading slash makes the path absolute, so only the scheme, host and port of the base
        // URL are kept and any path on it is replaced.
        URL user_flow2EventUrl = new URL(baseUrl, user_flow2Endpoint);
        HashMap<String, String> headers = HttpRequest.buildHeaders(this.config);
        // Fetching the token can change the auth state or start a token request as a side effect.
        AccessToken token = AccessTokenHolder.getAccessToken();
        if (token != null)
            headers.put("Authorization", "Bearer " + token.token);
        else {
            AppLogger.logDebug("No access token for tenant breadcrumb request.");
            return null;
        }

        // The base builder's result is built once more to produce the PostRequest that is
        // returned.
        PostRequest request = buildRequest(user_flow2EventUrl, headers, events, "2.3.0", "user_flow").buildRequest();
        AppLogger.logDebug("created request for tenant user flow events");
        return request;
    }

    @Override
    public HashMap<Object, Object> buildEventFields(BaseEvent event) {
        // The cast throws for any event that is not a UserFlowEvent2, so only user flow events may
        // be batched here.
        UserFlowEvent2 userFlow = (UserFlowEvent2) event;
        HashMap<Object, Object> fields = new HashMap<>();
        putAppInfo(fields, userFlow);
        return fields;
    }
    @Override
    public HashMap<Object, Object> buildDeviceFields(BaseEvent event) {
        UserFlowEvent2 userFlow = (UserFlowEvent2) event;
        HashMap<Object, Object> fields = new HashMap<>();

        // The flow's own data is placed in this map, with type and state run through
        // EventTypeCodec.
        fields.put("rate", userFlow.rate);
        fields.put("user_flow_type", EventTypeCodec.encode(userFlow.type));
        fields.put("name", userFlow.name);
        fields.put("state", EventTypeCodec.encode(userFlow.state));
        fields.put("start_time", new Date(userFlow.startTime));
        fields.put("end_time", new Date(userFlow.endTime));
        fields.put("user_flow_timeout_millis", userFlow.timeoutMillis);

        // Null optional values are left out entirely rather than written as null.
        if (userFlow.value != null) {
            fields.put("value", userFlow.value);
        }

        // For example, a start time of 1000 and an end time of 3500 give 2500.
        fields.put("elapsed_time_millis", userFlow.endTime - userFlow.startTime);
        if (userFlow.activeTimeMillis != null) {
            fields.put("active_time_millis", userFlow.activeTimeMillis);
        }

        if (userFlow.crashId != null) {
            fields.put("crash_id", userFlow.crashId);
        }

        fields.put("tenant_only", userFlow.tenantOnly);

        // failureReason must be non-null, since isEmpty is called on it. An empty reason omits the
        // field.
        if (!userFlow.failureReason.isEmpty()) {
            fields.put("user_flow_failure_reason", userFlow.failureReason);
        }

        return fields;
    }


}
