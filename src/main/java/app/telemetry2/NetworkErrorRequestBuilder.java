package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Builds authenticated tenant requests for network error events. Every event must be a
 * NetworkRequestEvent.
 */
public final class NetworkErrorRequestBuilder extends app.telemetry2.EventPayloadBuilder {

    public final SettingsProvider settings;
    public final AccessTokenHolder tokenProvider;

    @Override
    public final HashMap buildEventFields(app.telemetry2.BaseEvent var1) {
        app.telemetry2.NetworkRequestEvent var2 = (app.telemetry2.NetworkRequestEvent)var1;
        HashMap var3 = new HashMap();
        app.telemetry2.EventPayloadBuilder.putAppInfo(var3, var2);
        return var3;
    }

    @Override
    public final HashMap buildDeviceFields(app.telemetry2.BaseEvent var1) {
        app.telemetry2.NetworkRequestEvent var2 = (app.telemetry2.NetworkRequestEvent)var1;
        HashMap var3 = new HashMap();
        float var4 = var2.rate;
        var3.put("rate", Float.valueOf(var4));
        String var5 = var2.url;
        var3.put("url", var5);
        long var6 = var2.startTime;
        var3.put("bytes_sent", Long.valueOf(var6));
        int var8 = var2.statusCode;
        var3.put("net_error_table", Integer.valueOf(var8));
        int var9 = var2.bytesReceived;
        var3.put("net_error_code", Integer.valueOf(var9));
        String var10 = var2.httpMethod;
        var3.put("http_method", var10);
        boolean var11 = var2.tenantOnly;
        // tenant_only is always sent, as either true or false.
        var3.put("tenant_only", Boolean.valueOf(var11));
        return var3;
    }

    public NetworkErrorRequestBuilder(app.telemetry2.ReporterContext var1, SettingsProvider var2, AccessTokenHolder var3) {
        super(var1);
        this.settings = var2;
        this.tokenProvider = var3;
    }

    @Override
    public final HttpRequest createRequest(Endpoints var1, List var2) throws MalformedURLException {
        // Gate on "reporter.dh.apm.supportedProtocols": entries are trimmed, so "1.2.0, 2.3.0"
        // yields "2.3.0". An unset value defaults to 2.3.0, and a blank one disables sending.
        String var3 = this.settings.getPreferences().getString("reporter.dh.apm.supportedProtocols", "2.3.0");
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

        AgentLog.log("supported network error protocol versions: ", var3);
        if(!var5) {
            AgentLog.log("no network error protocol version supported: ", var3);
            return null;
        } else {
            // If there is no tenant host yet, return null and leave the events for a later
            // attempt.
            URL var12 = var1.eventsUrl;
            if(var12 == null) {
                AppLogger.logDebug("no hostname for tenant network errors; will try reporting again later");
                return null;
            } else {
                URL var13 = new URL(var12, "/api/v2/protocol/event/a/apteligent");
                HashMap var14 = HttpRequest.buildHeaders(this.config);
                // The token is read fresh for each request. Authorization is added only after the
                // protocol and host checks pass.
                AccessToken var20 = AccessTokenHolder.getAccessToken();
                if(var20 != null) {
                    String var21 = "Bearer " + var20.token;
                    var14.put("Authorization", var21);
                    // The payload is tagged with protocol 2.3.0 and event type net_error.
                    EventBatchBuilder var18 = this.buildRequest(var13, var14, var2, "2.3.0", "net_error");
                    PostRequest var19 = var18.buildRequest();
                    AppLogger.logDebug("created request for tenant network errors");
                    return var19;
                } else {
                    AppLogger.logDebug("No access token for tenant net error request.");
                    return null;
                }
            }
        }
    }

}
