/*
 * Builds the upload request for breadcrumb events and the per-event field maps that go into it.
 * createRequest goes ahead only when the configured protocol list includes 2.3.0 and a host URL is
 * known, and returns null otherwise so nothing is sent. buildEventFields and buildDeviceFields
 * each cast the event to BreadcrumbEvent, so another event type fails with ClassCastException.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class BreadcrumbRequestBuilder2 extends EventPayloadBuilder
{
    public final ConfigStore config7;

    public BreadcrumbRequestBuilder2(ReporterContext reporterContext, ConfigStore config7) {
        super(reporterContext);
        this.config7 = config7;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException
    {
        boolean supported = true;
        HashSet<String> dataVersions = null;
        // With no stored value the default "2.3.0" applies, so breadcrumbs are sent unless
        // configuration says otherwise.
        String dataVersionConfig = config7.getPreferences().getString("reporter.dh.breadcrumb.supportedProtocols", "2.3.0");
        // A null, empty or all-whitespace setting turns sending off rather than falling back to
        // the default.
        if (dataVersionConfig == null || dataVersionConfig.trim().length() <= 0) {
          supported = false;
        }
        else
        {
          // Entries are split on commas and surrounding whitespace is dropped, so "1.2.0, 2.3.0"
          // yields "2.3.0".
          dataVersions = protocolVersions(dataVersionConfig);
          supported = dataVersions.contains("2.3.0");
        }
        
        AgentLog.log("supported protocol versions: ", dataVersionConfig);
        
        if (!supported) {
          AgentLog.log("no protocol version supported: ", dataVersionConfig);
          // A null request means nothing is sent for this batch.
          return null;
        }
        
        if (endpoints.hostUrl == null) {
            AppLogger.logDebug("no hostname for generic breadcrumb events; will try reporting again later");
            return null;
        }
        
        // The path starts with a slash, so it replaces any path on hostUrl while keeping its
        // scheme, host and port.
        URL directUrl = new URL(endpoints.hostUrl, "/api/v2/protocol/event/u/apteligent");
  
        // The batch is declared as protocol 2.3.0, the same version checked above, with event type
        // custom_event.
        HttpRequest request = buildRequest(
                directUrl,
                HttpRequest.buildHeaders(this.config),
                events,
                "2.3.0",
                "custom_event").buildRequest();
        
        AppLogger.logDebug("created request for generic breadcrumb events");
        
        return request;
    }
    
    @Override
    public final HashMap buildEventFields(BaseEvent event)
    {
        BreadcrumbEvent breadcrumbEvent = (BreadcrumbEvent)event;
        
        HashMap fields = new HashMap();
        // Only app information goes into the event-level fields; unlike handled exceptions, no OS
        // or device info is added.
        putAppInfo(fields, breadcrumbEvent);

        return fields;
    }

    @Override
    public final HashMap buildDeviceFields(BaseEvent event)
    {
        BreadcrumbEvent breadcrumbEvent = (BreadcrumbEvent)event;
        
        HashMap fields = new HashMap();

        fields.put("rate", Float.valueOf(breadcrumbEvent.rate));
        fields.put("custom_event_type", EventTypeCodec.encode(breadcrumbEvent.eventType));
        fields.put("name", breadcrumbEvent.name);
        UUID eventUUID = breadcrumbEvent.userFlowId;
        // The userflow_id key is left out entirely when the event has no user flow.
        if (eventUUID != null) {
          fields.put("userflow_id", eventUUID);
        }
        
        return fields;
    }
}
