/*
 * Builds the POST of handled exception events for the generic endpoint, only when protocol "2.3.0"
 * is among the supported versions in the stored preference and a host URL is set; otherwise it
 * returns null. The base class buildRequest assembles the batch and calls buildEventFields and
 * buildDeviceFields for each event. App and OS info go in the event fields, and the device fields
 * carry the rate, name, reason, suspect frame position and stack trace.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/* Creates POST request containing HandledException event data from app devices */
public final class HandledExceptionEventBuilder extends EventPayloadBuilder {

    public final ConfigStore settings;

    public HandledExceptionEventBuilder(ReporterContext context, ConfigStore settings) {
        super(context);
        this.settings = settings;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        // When the preference is absent, "2.3.0" is assumed, so requests go out by default.
        String supportedProtocols = settings.getPreferences().getString("reporter.dh.he.supportedProtocols", "2.3.0");

        boolean hasHandledExceptionEventSupport_030 = false;

        if (supportedProtocols != null && supportedProtocols.trim().length() > 0) {
            // Entries are trimmed, so the whitespace after commas does not matter.
            HashSet<String> validVersions = protocolVersions(supportedProtocols);
            hasHandledExceptionEventSupport_030 = validVersions.contains("2.3.0");
        }

        AgentLog.log("supported handled exception protocol versions: ", supportedProtocols);

        // Any list that lacks "2.3.0", including a blank one, stops the request.
        if (!hasHandledExceptionEventSupport_030) {
            AgentLog.log("no handled exception protocol version supported: ", supportedProtocols);
            return null;
        }

        if (endpoints.hostUrl == null) {
            AppLogger.logDebug("no hostname for generic handled exception events; will try reporting again later");
            return null;
        }
        // The absolute path replaces the host URL's path; "2.3.0" and "handled_exception_android"
        // are passed to the base class as the protocol version and event name.
        EventBatchBuilder request = buildRequest(new URL(endpoints.hostUrl, "/api/v2/protocol/event/u/apteligent"), HttpRequest.buildHeaders(this.config), events, "2.3.0", "handled_exception_android");
        PostRequest ret = request.buildRequest();
        AppLogger.logDebug("created request for generic handled exception events");

        return ret;
    }

    @Override
    public final HashMap<String, Object> buildEventFields(BaseEvent _event) {
        HandledExceptionEvent event = (HandledExceptionEvent) _event;
        HashMap<String, Object> dest = new HashMap<>();
        putAppInfo(dest, event);
        putOsInfo(dest, event);
        return dest;
    }

    @Override
    public final HashMap<String, Object> buildDeviceFields(BaseEvent _event) {
        HandledExceptionEvent event = (HandledExceptionEvent) _event;
        HashMap<String, Object> dest = new HashMap<>();
        dest.put("rate", event.rate);
        dest.put("name", event.name);
        dest.put("error_reason", event.errorReason);
        // platformCode is the 1-based suspect frame position, or -1 when none was found.
        dest.put("suspect_line", event.platformCode);
        dest.put("error_stacktrace_txt", new StringBuilder(event.errorTrace));
        return dest;
    }
}
