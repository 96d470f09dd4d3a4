/*
 * Builds HTTP requests that upload CrashEvent records, along with the per-event maps they carry.
 * createRequest returns null and sends nothing unless the stored protocol list includes 2.3.0, an
 * events URL is known and an access token exists; otherwise it sends the events with a bearer
 * header. buildEventFields fills app, OS and device info through the shared helpers, and
 * buildDeviceFields copies the crash fields.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class CrashEventReporter extends EventPayloadBuilder {
    public final ConfigStore settings;
    public final AccessTokenHolder tokenProvider;

    public CrashEventReporter(ReporterContext context, ConfigStore settings, AccessTokenHolder tokenProvider) {
        super(context);
        this.settings = settings;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        // Same rule as the other reporters: a comma-separated list, entries trimmed, and null
        // or blank means unsupported.
        String supportedProtocols = this.settings.getPreferences().getString("reporter.dh.crash.supportedProtocols", "2.3.0");
        boolean protocolSupported;
        if (supportedProtocols != null && supportedProtocols.trim().length() > 0) {
            HashSet<String> supportedVersions = protocolVersions(supportedProtocols);
            // only 2.3.0 decides
            protocolSupported = supportedVersions.contains("2.3.0");
        } else {
            protocolSupported = false;
        }
        // Logged before the check, so the configured list shows up in the logs whether or not it
        // is supported.
        AgentLog.log("supported plugin crash protocol versions: ", supportedProtocols);
        if (!protocolSupported) {
            AgentLog.log("no plugin crash protocol version supported: ", supportedProtocols);
            return null;
        }
        // Crash uploads use eventsUrl, not the hostUrl used by the network reporter.
        URL url = endpoints.eventsUrl;
        if (url == null) {
            AppLogger.logDebug("no hostname for tenant plugin crash events; will try reporting again later");
            return null;
        }
        // The path starts with a slash, so it replaces any path on the base URL while keeping its
        // scheme, host and port.
        URL properUrl = new URL(url, "/api/v2/protocol/event/a/apteligent");
        HashMap headers = HttpRequest.buildHeaders(this.config);
        AccessToken auth = AccessTokenHolder.getAccessToken();
        // Without a token no request is made and null is returned, the same outcome as a missing
        // URL.
        if (auth != null) {
            headers.put("Authorization", "Bearer " + auth.token);
            // Events are sent under protocol version 2.3.0 with the plugin_exception name.
            HttpRequest outer = buildRequest(properUrl, headers, events, "2.3.0", "plugin_exception").buildRequest();
            AppLogger.logDebug("created request for tenant plugin crash events ");
            return outer;
        }
        AppLogger.logDebug("No access token for tenant breadcrumb request.");
        return null;
    }

    @Override
    public final HashMap buildEventFields(BaseEvent ob) {
        // Throws ClassCastException if handed anything other than a CrashEvent.
        CrashEvent event = (CrashEvent) ob;
        HashMap<String, Object> payload = new HashMap<>();
        EventPayloadBuilder.putAppInfo(payload, event);
        EventPayloadBuilder.putOsInfo(payload, event);
        EventPayloadBuilder.putDeviceInfo(payload, event);
        return payload;
    }

    @Override
    public final HashMap buildDeviceFields(BaseEvent ob) {
        CrashEvent event = (CrashEvent) ob;
        HashMap<String, Object> device = new HashMap<>();
        device.put("rate", event.rate);
        device.put("name", event.name);
        device.put("error_reason", event.errorReason);
        device.put("tenant_only", event.tenantOnly);
        String string = event.errorTrace;
        // errorTrace may be null when the stored record had no stack trace; it is then left null.
        device.put("error_trace", string == null ? null : new StringBuilder(string));
        // Key names here are the wire names: developmentPlatform goes out as
        // development_platform_enum and handled as is_handled.
        device.put("development_platform_enum", event.developmentPlatform);
        device.put("is_handled", event.handled);
        return device;
    }
}
