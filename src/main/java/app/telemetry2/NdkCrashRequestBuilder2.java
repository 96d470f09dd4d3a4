/*
 * Turns native crash events into one batched POST to the generic events host. createRequest builds
 * a crash_android EventRecord for each event from buildAppParams, buildErrorParams and the carrier
 * and locale details. The two overrides return the same two maps.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class NdkCrashRequestBuilder2 extends EventPayloadBuilder {

    public NdkCrashRequestBuilder2(ReporterContext context) {
        super(context);
    }

    @Override
    public final HashMap buildEventFields(BaseEvent event) {
        return buildAppParams((AppLoadEvent) event);
    }

    @Override
    public final HashMap buildDeviceFields(BaseEvent event) {
        return buildErrorParams((AppLoadEvent) event);
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        URL hostUrl = endpoints.hostUrl;
        // With no host, null is returned and nothing is sent this round.
        if(hostUrl == null) {
            AppLogger.logDebug("no hostname for generic ndk crash events; will try reporting again later");
            return null;
        } else {
            EventBatchBuilder batch = new EventBatchBuilder();
            batch.url = new URL(hostUrl, "/api/v2/protocol/event/u/apteligent");
            batch.headers.putAll(HttpRequest.buildHeaders(this.config));

            // Every element is cast to AppLoadEvent. The merged maps share no keys, so the putAll
            // order overwrites nothing.
            for (Object item : events) {
                AppLoadEvent event = (AppLoadEvent)item;
                HashMap fields = new HashMap();
                fields.putAll(buildAppParams(event));
                fields.put("protocol_version", "2.3.0");
                fields.putAll(buildErrorParams(event));
                fields.put("carrier", event.clientState.carrier);
                // mcc and mnc are converted with String.valueOf before being sent.
                fields.put("mcc", String.valueOf(event.clientState.mcc));
                fields.put("mnc", String.valueOf(event.clientState.mnc));
                fields.put("locale", event.clientState.locale);
                batch.events.add(new EventRecord("crash_android", new Date(event.timestamp), event.eventId, fields));
            }

            PostRequest request = batch.buildRequest();
            AppLogger.logDebug("created request for generic ndk crash events");
            return request;
        }
    }

    public static HashMap buildAppParams(AppLoadEvent event) {
        HashMap params = new HashMap();
        params.put("app_id", event.clientState.appId);
        params.put("app_version", event.clientState.appVersion);
        params.put("app_version_code", String.valueOf(event.clientState.appVersionCode));
        // deviceUuid must be in UUID form; otherwise UUID.fromString throws
        // IllegalArgumentException and the whole request fails.
        params.put("device_uuid", UUID.fromString(event.clientState.deviceUuid));
        params.put("device_model", event.clientState.deviceModel);
        params.put("library_version", event.clientState.libraryVersion);
        params.put("platform", "android");
        params.put("system_name", event.clientState.systemName);
        params.put("system_version", event.clientState.systemVersion);
        String userName = event.clientState.username;
        // Blank user and app names are left out rather than sent empty.
        if(!StringUtils.isBlank(userName)) {
            params.put("user_name", userName);
        }

        String appName = event.clientState.appName;
        if(!StringUtils.isBlank(appName)) {
            params.put("app_config_app_name", appName);
        }

        return params;
    }

    public static HashMap buildErrorParams(AppLoadEvent event) {
        HashMap params = new HashMap();
        params.put("rate", event.rate);
        params.put("name", event.loadName);
        params.put("error_reason", event.loadPath);
        params.put("is_ndk", true);
        // The label is sent as the stack-trace text. The log reports its length in characters, not
        // bytes.
        StringBuilder label = new StringBuilder(event.label);
        AppLogger.logVerbose("minidump total size: " + label.length());
        params.put("error_stacktrace_txt", label);
        return params;
    }
}
