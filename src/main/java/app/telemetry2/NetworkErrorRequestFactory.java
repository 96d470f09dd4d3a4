/*
 * Builds the upload request for network error events, along with their payload fields.
 * createRequest builds a request only when the configured list contains 2.3.0 and a host URL is
 * known; in every other case it returns null. The request posts to a fixed path on hostUrl with
 * the common headers and no access token. Each event contributes app info to the event map and its
 * request details to the device map.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class NetworkErrorRequestFactory extends EventPayloadBuilder {
    public final ConfigStore config3;

    public NetworkErrorRequestFactory(ReporterContext ctx, ConfigStore config) {
        super(ctx);
        this.config3 = config;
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

        // The default applies only when the key is absent. Entries are split on commas and
        // trimmed, so "2.1.2, 2.3.0" yields "2.3.0".
        String versions = config3.getSettings().getString(PROTOCOLS_KEY, PROTOCOLS_SUGGESTED);

        Boolean supportsV2 = false;
        if (versions != null && versions.trim().length() > 0) {
            HashSet<String> set = protocolVersions(versions);

            supportsV2 = set.contains(VERSION_V2_3_0);

            set.contains(VERSION_V2_1_2);
            set.contains(VERSION_V2_1_0);
            set.contains(VERSION_V2_0_0);

            set.contains(VERSION_V1_2_0);
        }

        AgentLog.log("supported network error protocol versions: ", versions);

        if (!supportsV2) {
            AgentLog.log("no network error protocol version supported: ", versions);
            return null;
        }

        // Network errors use hostUrl rather than the tenant events URL and carry no Authorization
        // header; a null host returns null, so reporting can be tried again later.
        URL hostname = endpoints.hostUrl;
        if (hostname == null) {
            AppLogger.logDebug("no hostname for generic network errors; will try reporting again later");
            return null;
        }

        String path = "/api/v2/protocol/event/u/apteligent";

        // The leading slash in the path replaces any path already on hostname and keeps only its
        // scheme, host and port.
        URL url = new URL(hostname, path);
        HashMap<String, String> headers = HttpRequest.buildHeaders(this.config);

        // The payload is tagged with protocol version 2.3.0 and event type net_error.
        PostRequest request = buildRequest(url, headers, eventsJson, VERSION_V2_3_0, "net_error").buildRequest();
        AppLogger.logDebug("created request for generic network errors");

        return request;
    }

    @Override
    public final HashMap<String, Object> buildEventFields(BaseEvent event) {
        // The cast throws ClassCastException for any event that is not a NetworkRequestEvent.
        NetworkRequestEvent err = (NetworkRequestEvent) event;
        HashMap<String, Object> bytes = new HashMap<String, Object>();
        putAppInfo(bytes, err);
        return bytes;
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(BaseEvent event) {
        NetworkRequestEvent err = (NetworkRequestEvent) event;
        HashMap<String, Object> bytes = new HashMap<String, Object>();

        // The rate is boxed as a Float, and the other fields go in as the event holds them;
        // HashMap keeps null values, so a null url appears as a key with a null value rather than
        // as a missing key.
        bytes.put("rate", Float.valueOf(err.rate));
        bytes.put("url", err.url);
        bytes.put("http_method", err.httpMethod);
        bytes.put("bytes_sent", err.startTime);
        bytes.put("net_error_table", err.statusCode);
        bytes.put("net_error_code", err.bytesReceived);

        return bytes;
    }
}
