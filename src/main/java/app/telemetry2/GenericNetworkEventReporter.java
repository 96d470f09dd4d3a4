/*
 * Builds HTTP requests that upload network events, reading them as UserFlowEvent records.
 * createRequest returns null and sends nothing unless the stored APM protocol list includes 2.3.0
 * and a host URL is known; it adds no authorization header. buildEventFields writes the shared app
 * and device keys, and buildDeviceFields writes the request keys from the event's fields.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class GenericNetworkEventReporter extends EventPayloadBuilder {
    public final ConfigStore settings;

    public GenericNetworkEventReporter(ReporterContext context, ConfigStore settings) {
        super(context);
        this.settings = settings;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        // The setting is a comma-separated list defaulting to "2.3.0". Entries are trimmed, so
        // "2.1.0, 2.3.0" counts as listing 2.3.0.
        String supportedProtocols = this.settings.getPreferences().getString("reporter.dh.apm.supportedProtocols", "2.3.0");
        boolean protocolSupported;
        if (supportedProtocols != null && supportedProtocols.trim().length() > 0) {
            HashSet<String> supportedVersions = protocolVersions(supportedProtocols);
            // only 2.3.0 decides
            protocolSupported = supportedVersions.contains("2.3.0");
        } else {
            protocolSupported = false;
        }
        AgentLog.log("supported network event protocol versions: ", supportedProtocols);
        if (!protocolSupported) {
            AgentLog.log("no network event protocol version supported: ", supportedProtocols);
            return null;
        }
        // Uses hostUrl, unlike the crash reporter's eventsUrl; a null host returns null rather
        // than throwing.
        URL url = endpoints.hostUrl;
        if (url != null) {
            // The leading slash replaces any path on the host URL.
            URL properUrl = new URL(url, "/api/v2/protocol/event/u/apteligent");
            HashMap headers = HttpRequest.buildHeaders(this.config);
            // Protocol version 2.3.0 and the net_event name go with the batch.
            HttpRequest outer = buildRequest(properUrl, headers, events, "2.3.0", "net_event").buildRequest();
            AppLogger.logDebug("created request for generic network events");
            return outer;
        }
        AppLogger.logDebug("no hostname for generic network events; will try reporting again later");
        return null;
    }

    @Override
    public final HashMap buildEventFields(BaseEvent ob) {
        // The cast rejects any other event type with ClassCastException, though only BaseEvent
        // fields are read.
        BaseEvent event = (UserFlowEvent) ob;
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("app_id", event.clientState.appId);
        payload.put("app_version", event.clientState.appVersion);
        payload.put("app_version_code", event.clientState.appVersionCode);
        // UUID.fromString throws IllegalArgumentException when deviceUuid isn't in UUID form, and
        // a null deviceUuid fails too, so no map is returned for that event.
        payload.put("device_uuid", UUID.fromString(event.clientState.deviceUuid));
        payload.put("device_model", event.clientState.deviceModel);
        payload.put("library_version", event.clientState.libraryVersion);
        payload.put("platform", "android");
        payload.put("system_name", event.clientState.systemName);
        payload.put("system_version", event.clientState.systemVersion);
        String username = event.clientState.username;
        // User and app names are written only when not blank, so those keys are absent rather than
        // empty.
        if (!StringUtils.isBlank(username)) {
            payload.put("user_name", username);
        }
        String appName = event.clientState.appName;
        if (!StringUtils.isBlank(appName)) {
            payload.put("app_config_app_name", appName);
        }
        return payload;
    }

    @Override
    public final HashMap buildDeviceFields(BaseEvent ob) {
        UserFlowEvent event = (UserFlowEvent) ob;
        HashMap<String, Object> device = new HashMap<>();
        device.put("rate", event.rate);
        // Each key is filled from the UserFlowEvent field named on its line, for example url from
        // type and http_method from name.
        device.put("url", event.type);
        device.put("http_method", event.name);
        // Both times are wrapped as Dates, treating the stored values as milliseconds since the
        // epoch.
        Date startTime = new Date(event.state);
        device.put("start_time", startTime);
        Date endTime = new Date(event.startTime);
        device.put("end_time", endTime);
        device.put("bytes_received", event.endTime);
        device.put("bytes_sent", event.timeoutMillis);
        device.put("http_status_code", event.activeTimeMillis);
        return device;
    }
}
