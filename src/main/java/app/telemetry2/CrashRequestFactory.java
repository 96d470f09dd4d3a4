/*
 * Builds the upload request for crash events and maps each crash event into the two field maps of
 * the payload. createRequest returns null, and so sends nothing, unless the configured protocol
 * list includes 2.3.0, the endpoints supply a tenant events URL and an access token is available.
 * When all three hold, it posts to a fixed path on that URL with a bearer header. buildEventFields
 * adds app, OS and device details. buildDeviceFields adds the error details, thread info when
 * traces exist, and the stack trace text.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class CrashRequestFactory extends EventPayloadBuilder {
    public final ConfigStore config4;
    public final AccessTokenHolder tokenProvider;

    public CrashRequestFactory(ReporterContext ctx, ConfigStore config, AccessTokenHolder tokenProvider) {
        super(ctx);
        this.config4 = config;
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

        final String PROTOCOLS_KEY = "reporter.dh.crash.supportedProtocols";
        final String PROTOCOLS_SUGGESTED = VERSION_V2_3_0;

        // A blank stored value skips the parsing below and leaves supportsV2 false, so no request
        // is built.
        String versions = config4.getSettings().getString(PROTOCOLS_KEY, PROTOCOLS_SUGGESTED);

        // Only "2.3.0" enables sending. Entries are trimmed, so "1.2.0, 2.3.0" matches.
        Boolean supportsV2 = false;
        if (versions != null && versions.trim().length() > 0) {
            HashSet<String> set = protocolVersions(versions);

            supportsV2 = set.contains(VERSION_V2_3_0);

            set.contains(VERSION_V2_1_2);
            set.contains(VERSION_V2_1_0);
            set.contains(VERSION_V2_0_0);

            set.contains(VERSION_V1_2_0);
        }

        AgentLog.log("supported crash protocol versions: ", versions);

        if (!supportsV2) {
            AgentLog.log("no crash protocol version supported: ", versions);
            return null;
        }

        // Crash events go to the tenant events URL rather than hostUrl; a null URL returns null,
        // so the events stay pending for a later attempt.
        URL tenantUrl = endpoints.eventsUrl;
        if (tenantUrl == null) {
            AppLogger.logDebug("no hostname for tenant crash events; will try reporting again later");
            return null;
        }

        String path = "/api/v2/protocol/event/a/apteligent";
        URL url = new URL(tenantUrl, path);

        HashMap<String, String> headers = HttpRequest.buildHeaders(this.config);
        // The token comes from the static holder; without one, no request is built, even though
        // the URL has already been resolved.
        AccessToken accessToken = AccessTokenHolder.getAccessToken();
        if (accessToken != null) {
            headers.put("Authorization", "Bearer " + accessToken.token);
            // The payload is tagged with protocol version 2.3.0, matching the check above, and
            // with event type crash_android.
            PostRequest request = buildRequest(url, headers, eventsJson, VERSION_V2_3_0, "crash_android").buildRequest();
            AppLogger.logDebug("created request for tenant crash events");
            return request;
        }
        else {
            AppLogger.logDebug("No access token for tenant crash request");
            return null;
        }
    }

    @Override
    public final HashMap<String, Object> buildEventFields(BaseEvent event) {
        // The cast throws ClassCastException if this builder receives an event that is not a
        // HandledExceptionEvent.
        HandledExceptionEvent err = (HandledExceptionEvent) event;
        HashMap<String, Object> bytes = new HashMap<String, Object>();

        putAppInfo(bytes, err);
        putOsInfo(bytes, err);
        putDeviceInfo(bytes, err);

        return bytes;
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(BaseEvent event) {
        HandledExceptionEvent err = (HandledExceptionEvent) event;
        HashMap<String, Object> bytes = new HashMap<String, Object>();

        bytes.put("rate", Float.valueOf(err.rate));
        bytes.put("name", err.name);
        bytes.put("error_reason", err.errorReason);
        bytes.put("tenant_only", err.tenantOnly);
        bytes.put("suspect_line", err.platformCode);
        bytes.put("error_thread_id", err.eventTime);

        List traces = err.traces;
        // Thread info is merged only for a non-empty trace list; any key it shares with the
        // entries above overwrites them.
        if (!(traces == null || traces.size() == 0))
            bytes.putAll(buildThreadInfo(traces));

        String stacktrace = err.errorTrace;
        // errorTrace must be non-null here, because new StringBuilder throws NullPointerException
        // for a null string; the value is stored as a StringBuilder, not a String.
        bytes.put("error_stacktrace_txt", new StringBuilder(stacktrace));

        return bytes;
    }
}
