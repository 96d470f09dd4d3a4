/*
 * Turns user flow events into one HTTP request for a fixed server path, using the builder
 * inherited from EventPayloadBuilder. createRequest returns null when the protocol list from
 * preferences lacks "2.3.0" or no host URL is known, so callers must handle null. The two field
 * builders cast each event to UserFlowEvent2, so every event passed in must be of that type.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Reports the generic user flow events to dh.
 */
public final class UserFlowReporter extends EventPayloadBuilder {

    public final SettingsProvider config2;

    /**
     * Construct a generic user flow event reporter
     *
     * @param config             the context info
     * @param config2           the reporter configuration
     */
    public UserFlowReporter(final ReporterContext config, final SettingsProvider config2) {
        super(config);
        this.config2 = config2;
    }

    @Override
    public final HttpRequest createRequest(final Endpoints endpoints, final List<BaseEvent> events) throws MalformedURLException {
        // The list is split on commas and trimmed: "2.1.2,2.3.0" and "2.1.2, 2.3.0" both match.
        final String supportedProtocolVersions = config2.getPreferences().getString("reporter.dh.userflow.supportedProtocols","2.3.0");
        boolean supportV230 = false;
        // A null or blank preference leaves supportV230 false, which makes the method return null
        // below.
        if (supportedProtocolVersions != null && supportedProtocolVersions.trim().length() > 0) {
            final HashSet<String> versionSet = protocolVersions(supportedProtocolVersions);
            supportV230 = versionSet.contains("2.3.0");
        }

        AgentLog.log("supported protocol versions: ", supportedProtocolVersions);

        final String schemaVersion;
        if (supportV230) {
            schemaVersion = "2.3.0";
        }
         else {
            AgentLog.log("no protocol version supported: ", supportedProtocolVersions);
            return null;
        }
        // Returning null here defers sending, whereas the version check above returns null for as
        // long as the preference stays unsupported.
        if (endpoints.hostUrl == null) {
            // defer until we have a hostname
            AppLogger.logDebug("no hostname for generic user flow events; will try reporting again later");
            return null;
        } else {
            final URL url = new URL(endpoints.hostUrl, "/api/v2/protocol/event/u/apteligent");
            final HttpRequest request =
                buildRequest(url, HttpRequest.buildHeaders(config), events, schemaVersion, "user_flow").buildRequest();
            AppLogger.logDebug("created request for generic user flow events");
            return request;
        }
    }

    @Override
    public final HashMap<String, Object> buildEventFields(final BaseEvent e) {
        // Event fields carry only the app info added by putAppInfo, and all flow details go into
        // the device fields below.
        final UserFlowEvent2 ev = (UserFlowEvent2) e;
        final HashMap<String, Object> fullEvent = new HashMap<>();
        putAppInfo(fullEvent, ev);
        return fullEvent;
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(final BaseEvent e) {
        final UserFlowEvent2 ev = (UserFlowEvent2) e;
        final HashMap<String, Object> data = new HashMap<>();

        data.put("rate", ev.rate);
        data.put("user_flow_type", EventTypeCodec.encode(ev.type));
        data.put("name", ev.name);
        data.put("state", EventTypeCodec.encode(ev.state));
        // startTime and endTime are taken as epoch milliseconds when the Date objects are built.
        data.put("start_time", new Date(ev.startTime));
        data.put("end_time", new Date(ev.endTime));
        data.put("user_flow_timeout_millis", ev.timeoutMillis);
        if (ev.value != null) {
            data.put("value", ev.value);
        }
        // The elapsed time is derived rather than stored. For example, a start of 1000 and an end
        // of 4500 give 3500.
        data.put("elapsed_time_millis", (ev.endTime - ev.startTime));
        if (ev.activeTimeMillis != null) {
            data.put("active_time_millis", ev.activeTimeMillis);
        }
        if (ev.crashId != null) {
            data.put("crash_id", ev.crashId);
        }
        // failureReason must be non-null, and an empty reason is left out of the map.
        if (!ev.failureReason.isEmpty()) {
            data.put("user_flow_failure_reason", ev.failureReason);
        }
        return data;
    }
}
