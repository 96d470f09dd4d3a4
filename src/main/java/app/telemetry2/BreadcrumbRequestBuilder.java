package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Builds authenticated tenant requests for breadcrumb events. Every event must be a
 * BreadcrumbEvent for the casts to hold.
 */
public final class BreadcrumbRequestBuilder extends app.telemetry2.EventPayloadBuilder {

    public final SettingsProvider settings;
    public final AccessTokenHolder tokenProvider;

    @Override
    public final HashMap buildEventFields(app.telemetry2.BaseEvent var1) {
        app.telemetry2.BreadcrumbEvent var2 = (app.telemetry2.BreadcrumbEvent)var1;
        HashMap var3 = new HashMap();
        app.telemetry2.EventPayloadBuilder.putAppInfo(var3, var2);
        return var3;
    }

    @Override
    public final HashMap buildDeviceFields(app.telemetry2.BaseEvent var1) {
        app.telemetry2.BreadcrumbEvent var2 = (app.telemetry2.BreadcrumbEvent)var1;
        HashMap var3 = new HashMap();
        float var4 = var2.rate;
        var3.put("rate", Float.valueOf(var4));
        int var5 = var2.eventType;
        var3.put("custom_event_type", app.telemetry2.EventTypeCodec.encode(var5));
        String var7 = var2.name;
        var3.put("name", var7);
        UUID var8 = var2.userFlowId;
        // userflow_id is sent only when the breadcrumb has a user flow id. Otherwise the key is
        // absent rather than null.
        if(var8 != null) {
            UUID var9 = var2.userFlowId;
            var3.put("userflow_id", var9);
        }

        boolean var10 = var2.tenantOnly;
        var3.put("tenant_only", Boolean.valueOf(var10));
        return var3;
    }

    public BreadcrumbRequestBuilder(app.telemetry2.ReporterContext var1, SettingsProvider var2, AccessTokenHolder var3) {
        super(var1);
        this.settings = var2;
        this.tokenProvider = var3;
    }

    @Override
    public final HttpRequest createRequest(Endpoints var1, List var2) throws MalformedURLException {
        // The preference is split on commas and trimmed, so "2.1.2, 2.3.0" yields "2.3.0". Only
        // 2.3.0 decides the outcome. An unset preference defaults to 2.3.0, and a blank one
        // disables sending.
        String var3 = this.settings.getPreferences().getString("reporter.dh.breadcrumb.supportedProtocols", "2.3.0");
        boolean var5;
        if(var3 != null && var3.trim().length() > 0) {
            String[] var6 = var3.trim().split("\\s*,\\s*");
            HashSet var7 = new HashSet(Arrays.asList(var6));
            var5 = var7.contains("2.3.0");
            boolean var8 = var7.contains("2.1.2");
            boolean var9 = var7.contains("2.1.0");
            boolean var10 = var7.contains("2.0.0");
            boolean var11 = var7.contains("1.2.0");
        } else {
            var5 = false;
        }

        AgentLog.log("supported protocol versions: ", var3);
        if(!var5) {
            AgentLog.log("no protocol version supported: ", var3);
            return null;
        } else {
            URL var12 = var1.eventsUrl;
            if(var12 == null) {
                AppLogger.logDebug("no hostname for tenant breadcrumb events; will try reporting again later");
                return null;
            } else {
                URL var13 = new URL(var12, "/api/v2/protocol/event/a/apteligent");
                HashMap var14 = HttpRequest.buildHeaders(this.config);
                // Without a bearer token no request is built and null is returned, so nothing goes
                // out without Authorization.
                AccessToken var20 = AccessTokenHolder.getAccessToken();
                if(var20 != null) {
                    String var21 = "Bearer " + var20.token;
                    var14.put("Authorization", var21);
                    // The payload declares protocol 2.3.0 and event type custom_event.
                    EventBatchBuilder var18 = this.buildRequest(var13, var14, var2, "2.3.0", "custom_event");
                    PostRequest var19 = var18.buildRequest();
                    AppLogger.logDebug("created request for tenant breadcrumb events");
                    return var19;
                } else {
                    AppLogger.logDebug("No access token for tenant breadcrumb request.");
                    return null;
                }
            }
        }
    }
}
