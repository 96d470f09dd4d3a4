/*
 * Builds the upload request for network events, along with their payload fields. createRequest
 * needs three things: 2.3.0 in the configured protocol list, a tenant events URL, and an access
 * token from AccessTokenHolder. If any one is missing, it returns null and nothing is sent;
 * otherwise it posts to a fixed path on the events URL with a bearer header. Events must be
 * UserFlowEvent instances: app info goes into the event map and fields of the event into the
 * device map.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class NetworkEventRequestFactory extends EventPayloadBuilder {
    public final ConfigStore config5;
    public final AccessTokenHolder tokenProvider;

    public NetworkEventRequestFactory(ReporterContext ctx, ConfigStore config, AccessTokenHolder tokenProvider) {
        super(ctx);
        this.config5 = config;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List eventsJson)
            throws MalformedURLException {
        final String VERSION_V2_3_0 = "2.3.0";
        final String VERSION_V2_1_2 = "2.1.2";
        final String VERSION_V2_1_0 = "2.1.0";
        final String VERSION_V2_0_0 = "2.0.0";
        final String VERSION_V1_2_0 = "1.2.0";

        final String PROTOCOLS_KEY = "reporter.dh.apm.supportedProtocols";
        final String PROTOCOLS_SUGGESTED = VERSION_V2_3_0;

        // This reads the same settings key as NetworkErrorRequestFactory, so one stored value
        // turns both network uploads on or off.
        String versions = config5.getSettings().getString(PROTOCOLS_KEY, PROTOCOLS_SUGGESTED);

        // Only "2.3.0" enables sending. Entries are trimmed, so "2.1.0, 2.3.0" matches.
        Boolean supportsV2 = false;
        if (versions != null && versions.trim().length() > 0) {
            HashSet<String> set = protocolVersions(versions);

            supportsV2 = set.contains(VERSION_V2_3_0);

            set.contains(VERSION_V2_1_2);
            set.contains(VERSION_V2_1_0);
            set.contains(VERSION_V2_0_0);

            set.contains(VERSION_V1_2_0);
        }

        AgentLog.log("supported network event protocol versions: ", versions);

        if (!supportsV2) {
            AgentLog.log("no network event protocol version supported: ", versions);
            return null;
        }

        // A null URL means the tenant host is not yet known; returning null lets the caller try
        // again later.
        URL tenantUrl = endpoints.eventsUrl;
        if (tenantUrl == null) {
            AppLogger.logDebug("no hostname for tenant network events; will try reporting again later");
            return null;
        }

        String path = "/api/v2/protocol/event/a/apteligent";
        // The leading slash makes the path replace any path already on tenantUrl.
        URL url = new URL(tenantUrl, path);

        HashMap<String, String> headers = HttpRequest.buildHeaders(this.config);
        // The token comes from the static holder; without one, the request is dropped and logged,
        // even though the URL has already been resolved.
        AccessToken accessToken = AccessTokenHolder.getAccessToken();
        if (accessToken != null) {
            headers.put("Authorization", "Bearer " + accessToken.token);
            // The payload is tagged with protocol version 2.3.0, matching the check above, and
            // with event type net_event.
            PostRequest request = buildRequest(url, headers, eventsJson, VERSION_V2_3_0, "net_event").buildRequest();
            AppLogger.logDebug("created request for tenant network events");
            return request;
        }
        else {
            AppLogger.logDebug("No access token for tenant net event request.");
            return null;
        }
    }

    @Override
    public final HashMap<String, Object> buildEventFields(BaseEvent event) {
        UserFlowEvent err = (UserFlowEvent) event;
        HashMap<String, Object> bytes = new HashMap<String, Object>();
        putAppInfo(bytes, err);
        return bytes;
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(BaseEvent event) {
        // The cast throws ClassCastException for any event that is not a UserFlowEvent.
        UserFlowEvent err = (UserFlowEvent) event;
        HashMap<String, Object> bytes = new HashMap<String, Object>();

        bytes.put("rate", Float.valueOf(err.rate));
        bytes.put("url", err.type);
        bytes.put("http_method", err.name);
        // The Date constructor treats each long as milliseconds since the epoch, so a value of 0
        // becomes the epoch instant itself.
        bytes.put("start_time", new Date(err.state));
        bytes.put("end_time", new Date(err.startTime));
        bytes.put("bytes_received", err.endTime);
        bytes.put("bytes_sent", err.timeoutMillis);
        bytes.put("http_status_code", err.activeTimeMillis);
        bytes.put("tenant_only", err.completed);

        return bytes;
    }


}
