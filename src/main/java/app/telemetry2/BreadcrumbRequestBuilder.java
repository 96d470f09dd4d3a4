/*
 * Builds the upload request for tenant breadcrumbs. createRequest checks the protocol preference,
 * the events host and an access token, and returns null if any check fails. Otherwise it passes
 * the events to the inherited buildRequest with protocol 2.3.0 and type custom_event.
 * buildEventFields and buildDeviceFields supply each breadcrumb's app-info fields and its
 * breadcrumb-specific fields.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class BreadcrumbRequestBuilder extends EventPayloadBuilder {

    public final SettingsProvider settings;
    public final AccessTokenHolder tokenProvider;

    @Override
    public final HashMap buildEventFields(BaseEvent baseEvent) {
        BreadcrumbEvent event = (BreadcrumbEvent)baseEvent;
        HashMap fields = new HashMap();
        EventPayloadBuilder.putAppInfo(fields, event);
        return fields;
    }

    @Override
    public final HashMap buildDeviceFields(BaseEvent baseEvent) {
        // Casts to BreadcrumbEvent, so any other event type throws ClassCastException.
        BreadcrumbEvent event = (BreadcrumbEvent)baseEvent;
        HashMap fields = new HashMap();
        fields.put("rate", event.rate);
        fields.put("custom_event_type", EventTypeCodec.encode(event.eventType));
        fields.put("name", event.name);
        // userflow_id is left out when the event has no user flow.
        if(event.userFlowId != null) {
            fields.put("userflow_id", event.userFlowId);
        }

        fields.put("tenant_only", event.tenantOnly);
        return fields;
    }

    public BreadcrumbRequestBuilder(ReporterContext context, SettingsProvider settings, AccessTokenHolder tokenProvider) {
        super(context);
        this.settings = settings;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        // The preference is split on commas and trimmed, so "2.1.2, 2.3.0" yields "2.3.0". Only
        // 2.3.0 decides the outcome. An unset preference defaults to 2.3.0, and a blank one
        // disables sending.
        String protocols = this.settings.getPreferences().getString("reporter.dh.breadcrumb.supportedProtocols", "2.3.0");
        boolean supported;
        if(protocols != null && protocols.trim().length() > 0) {
            HashSet<String> versions = protocolVersions(protocols);
            supported = versions.contains("2.3.0");
        } else {
            supported = false;
        }

        AgentLog.log("supported protocol versions: ", protocols);
        if(!supported) {
            AgentLog.log("no protocol version supported: ", protocols);
            return null;
        } else {
            URL eventsUrl = endpoints.eventsUrl;
            if(eventsUrl == null) {
                AppLogger.logDebug("no hostname for tenant breadcrumb events; will try reporting again later");
                return null;
            } else {
                // The absolute path replaces any path on eventsUrl and keeps its scheme, host and
                // port, so a base with path /x ends up with only this path.
                URL url = new URL(eventsUrl, "/api/v2/protocol/event/a/apteligent");
                HashMap headers = HttpRequest.buildHeaders(this.config);
                // The token comes from the static AccessTokenHolder.getAccessToken, not from the
                // tokenProvider field. With no token, nothing is sent and null is returned.
                AccessToken token = AccessTokenHolder.getAccessToken();
                if(token != null) {
                    headers.put("Authorization", "Bearer " + token.token);
                    PostRequest request = this.buildRequest(url, headers, events, "2.3.0", "custom_event").buildRequest();
                    AppLogger.logDebug("created request for tenant breadcrumb events");
                    return request;
                } else {
                    AppLogger.logDebug("No access token for tenant breadcrumb request.");
                    return null;
                }
            }
        }
    }
}
