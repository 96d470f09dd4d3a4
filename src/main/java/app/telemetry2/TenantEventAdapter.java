/*
 * Builds handled exception requests for the tenant events endpoint. createRequest returns null
 * unless the stored protocol list contains 2.3.0, an events URL is set and an access token is
 * available; it then posts the events with a bearer header. buildEventFields turns one
 * HandledExceptionEvent into app and OS fields, and buildDeviceFields into its exception fields.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TenantEventAdapter extends EventPayloadBuilder {
    public final ConfigStore config;
    public final AccessTokenHolder tokenStore;

    public TenantEventAdapter(ReporterContext deviceTelemetry, ConfigStore tenantConfig, AccessTokenHolder tokenStore) {
        super(deviceTelemetry);
        config = tenantConfig;
        this.tokenStore = tokenStore;
    }

    @Override
    @Nullable
    public final HttpRequest createRequest(
            @NotNull Endpoints endpoints, @NotNull List events)
            throws MalformedURLException {
        boolean semverSupported;
        // With no stored list, 2.3.0 is assumed, so the request is allowed by default.
        String supportedVersions = config.getPreferences().getString("reporter.dh.he.supportedProtocols", "2.3.0");

        AgentLog.log("supported handled exception protocol versions: ", supportedVersions);

        // A null or blank list counts as unsupported.
        if (supportedVersions != null && supportedVersions.trim().length() > 0) {
            // Entries are trimmed, so "2.1.0, 2.3.0" yields "2.3.0" and matches.
            Set<String> set = protocolVersions(supportedVersions);

            semverSupported = set.contains("2.3.0");
        } else {
            semverSupported = false;
        }

        if (!semverSupported) {
            AgentLog.log("no handled exception protocol version supported: ",
                        supportedVersions);

            return null;
        }
        URL endpoint = endpoints.eventsUrl;
        if (endpoint == null) {
            AppLogger.logDebug(
                "no hostname for tenant handled exception events; will try reporting again later");

            return null;
        } else {
            // The leading slash makes this path replace any path on the events URL, keeping only
            // its scheme, host and port.
            URL url = new URL(endpoint, "/api/v2/protocol/event/a/apteligent");
            // Headers come from the base class config, not the ConfigStore held here.
            HashMap<String, String> headers = HttpRequest.buildHeaders(super.config);
            // getClass only fails fast if tokenStore is null; the token itself comes from the
            // static getAccessToken.
            tokenStore.getClass();
            AccessToken tenantKey = AccessTokenHolder.getAccessToken();

            if (tenantKey == null) {
                AppLogger.logDebug("No access token for tenant handled exception request.");
                return null;
            }

            // The header value is Bearer, a space, then the token.
            headers.put("Authorization", new StringBuilder("Bearer ").append(tenantKey.token).toString());
            // Events are encoded for protocol 2.3.0 and tagged handled_exception_android.
            PostRequest request = buildRequest(url, headers, events, "2.3.0",
                "handled_exception_android").buildRequest();

            AppLogger.logDebug("created request for tenant handled exception events");

            return request;
        }
    }

    @Override
    @NotNull
    public final HashMap<String, Object> buildEventFields(@NotNull BaseEvent event) {
        final HandledExceptionEvent handledException = (HandledExceptionEvent) event;
        HashMap<String, Object> fields = new HashMap<>();
        putAppInfo(fields, handledException);
        putOsInfo(fields, handledException);

        return fields;
    }

    @Override
    @NotNull
    public final HashMap<String, Object> buildDeviceFields(@NotNull BaseEvent event) {
        final HandledExceptionEvent handledException = (HandledExceptionEvent) event;
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("rate", handledException.rate);
        fields.put("name", handledException.name);
        fields.put("error_reason", handledException.errorReason);
        fields.put("suspect_line", handledException.platformCode);
        // The trace is stored as a StringBuilder, not a String.
        fields.put("error_stacktrace_txt", new StringBuilder(handledException.errorTrace));
        fields.put("tenant_only", handledException.tenantOnly);

        return fields;
    }
}
