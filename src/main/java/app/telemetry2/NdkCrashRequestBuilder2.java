package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Builds the batch request for native crash events. Every event passed in must be an AppLoadEvent,
 * or the casts throw ClassCastException.
 */
public final class NdkCrashRequestBuilder2 extends app.telemetry2.EventPayloadBuilder {

    public NdkCrashRequestBuilder2(app.telemetry2.ReporterContext var1) {
        super(var1);
    }

    @Override
    public final HashMap buildEventFields(app.telemetry2.BaseEvent var1) {
        return buildAppParams((app.telemetry2.AppLoadEvent) var1);
    }

    @Override
    public final HashMap buildDeviceFields(app.telemetry2.BaseEvent var1) {
        return buildErrorParams((app.telemetry2.AppLoadEvent) var1);
    }

    @Override
    public final HttpRequest createRequest(Endpoints var1, List var2) throws MalformedURLException {
        // With no ndk host this returns null instead of throwing, so the events stay queued for a
        // later attempt.
        URL var3 = var1.hostUrl;
        if(var3 == null) {
            AppLogger.logDebug("no hostname for generic ndk crash events; will try reporting again later");
            return null;
        } else {
            // The absolute path replaces any path on the ndk base URL. Only the scheme, host and
            // port are kept.
            URL var4 = new URL(var3, "/api/v2/protocol/event/u/apteligent");
            HashMap var5 = HttpRequest.buildHeaders(this.config);
            EventBatchBuilder var6 = new EventBatchBuilder();
            var6.url = var4;
            var6.headers.putAll(var5);
            Iterator var8 = var2.iterator();

            while(var8.hasNext()) {
                app.telemetry2.Identifiable var9 = (app.telemetry2.Identifiable)var8.next();
                app.telemetry2.AppLoadEvent var10 = (app.telemetry2.AppLoadEvent)var9;
                long var11 = var10.timestamp;
                Date var13 = new Date(var11);
                UUID var14 = var10.eventId;
                // Each record merges the app fields, the protocol version, the error fields and
                // the carrier fields into one flat map. On a key clash the later put wins, but the
                // key sets shown here do not overlap.
                HashMap var15 = new HashMap();
                HashMap var16 = buildAppParams(var10);
                var15.putAll(var16);
                var15.put("protocol_version", "2.3.0");
                HashMap var17 = buildErrorParams(var10);
                var15.putAll(var17);
                HashMap var18 = new HashMap();
                String var19 = var10.clientState.carrier;
                var18.put("carrier", var19);
                String var20 = String.valueOf(var10.clientState.mcc);
                var18.put("mcc", var20);
                String var21 = String.valueOf(var10.clientState.mnc);
                var18.put("mnc", var21);
                String var22 = var10.clientState.locale;
                var18.put("locale", var22);
                var15.putAll(var18);
                app.telemetry2.EventRecord var24 = new app.telemetry2.EventRecord("crash_android", var13, var14, var15);
                var6.events.add(var24);
            }

            PostRequest var7 = var6.buildRequest();
            AppLogger.logDebug("created request for generic ndk crash events");
            return var7;
        }
    }

    /**
     * Shared by buildEventFields and createRequest, so both send the same app fields.
     * UUID.fromString throws IllegalArgumentException if the stored device id is not a UUID.
     */
    public static HashMap buildAppParams(app.telemetry2.AppLoadEvent var0) {
        HashMap var2 = new HashMap();
        String var1 = var0.clientState.appId;
        var2.put("app_id", var1);
        String var3 = var0.clientState.appVersion;
        var2.put("app_version", var3);
        String var4 = String.valueOf(var0.clientState.appVersionCode);
        var2.put("app_version_code", var4);
        UUID var5 = UUID.fromString(var0.clientState.deviceUuid);
        var2.put("device_uuid", var5);
        String var6 = var0.clientState.deviceModel;
        var2.put("device_model", var6);
        String var7 = var0.clientState.libraryVersion;
        var2.put("library_version", var7);
        var2.put("platform", "android");
        String var8 = var0.clientState.systemName;
        var2.put("system_name", var8);
        String var9 = var0.clientState.systemVersion;
        var2.put("system_version", var9);
        String var10 = var0.clientState.username;
        // Blank user and app names are left out entirely rather than sent as empty values.
        if(!StringUtils.isBlank(var10)) {
            var2.put("user_name", var10);
        }

        String var11 = var0.clientState.appName;
        if(!StringUtils.isBlank(var11)) {
            var2.put("app_config_app_name", var11);
        }

        return var2;
    }

    public static HashMap buildErrorParams(app.telemetry2.AppLoadEvent var0) {
        HashMap var2 = new HashMap();
        float var1 = var0.rate;
        var2.put("rate", Float.valueOf(var1));
        String var3 = var0.loadName;
        var2.put("name", var3);
        String var4 = var0.loadPath;
        var2.put("error_reason", var4);
        var2.put("is_ndk", Boolean.valueOf(true));
        // The label is sent as a StringBuilder copy. The logged size is its char count, not its
        // byte count.
        StringBuilder var5 = new StringBuilder(var0.label);
        AppLogger.logVerbose("minidump total size: " + var5.length());
        var2.put("error_stacktrace_txt", var5);
        return var2;
    }
}
