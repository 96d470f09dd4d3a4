/*
 * Builds the upload request for handled exception events from plugins, plus the per-event field
 * maps. createRequest goes ahead only when configuration lists protocol 2.1.0 and a host URL is
 * known, and returns null otherwise so nothing is sent. It then logs the encoded request body at
 * debug level. buildEventFields adds app, OS and device info while buildDeviceFields carries the
 * error itself; both cast the event to CrashEvent.
 */
package app.telemetry2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class HandledExceptionRequestBuilder extends EventPayloadBuilder
{
    public final ConfigStore config8;

    public HandledExceptionRequestBuilder(ReporterContext reporterContext, ConfigStore config8) {
        super(reporterContext);
        this.config8 = config8;
    }
    
    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException
    {
        boolean supported = true;
        HashSet<String> dataVersions = null;
        // When the key is absent the default "2.1.0" applies. As with breadcrumbs, entries are
        // trimmed, so "2.1.0" may have whitespace around it.
        String dataVersionConfig = config8.getPreferences().getString("reporter.dh.plugin.he.supportedProtocols", "2.1.0");
        // A null or blank setting disables sending instead of using the default.
        if (dataVersionConfig == null || dataVersionConfig.trim().length() <= 0) {
          supported = false;
        }
        else
        {
          dataVersions = protocolVersions(dataVersionConfig);
          supported = dataVersions.contains("2.1.0");
        }
        
        AgentLog.log("supported handled exception protocol versions: ", dataVersionConfig);
        
        if (!supported) {
          AgentLog.log("no handled exception protocol version supported: ", dataVersionConfig);
          return null;
        }
        
        if (endpoints.hostUrl == null) {
            AppLogger.logDebug("no hostname for generic plugin handled exception events; will try reporting again later");
            // Without a host nothing is built, and a null request sends nothing for now.
            return null;
        }

        // The absolute path keeps only the scheme, host and port from hostUrl.
        URL directUrl = new URL(endpoints.hostUrl, "/api/v2/protocol/event/u/apteligent");
        // Sent as protocol 2.1.0, the version checked above, with event type plugin_exception.
        HttpRequest httpRequest = buildRequest(
                directUrl,
                HttpRequest.buildHeaders(this.config),
                events,
                "2.1.0",
                "plugin_exception").buildRequest();
        
        StringBuilder sb = new StringBuilder();
        sb.append("generic plugin handled exception request ");
        // Encoding the body serves only the debug log; if it throws, the exception's stack trace
        // is logged instead and the request is still returned.
        try {
          sb.append(EventRecord.encodeEvents(httpRequest.body));
        }
        catch (Exception ex) {
          StringWriter stringWriter = new StringWriter();
          PrintWriter printWriter = new PrintWriter(stringWriter);
          ex.printStackTrace(printWriter);
          sb.append(stringWriter.toString());
        }
        AppLogger.logDebug(sb.toString());
        
        AppLogger.logDebug("created request for generic plugin handled exception events");
        return httpRequest;
    }
    
    @Override
    public final HashMap buildEventFields(BaseEvent event) {
        CrashEvent crashEvent = (CrashEvent)event;
        
        HashMap fields = new HashMap();
        
        // Unlike breadcrumbs, handled exceptions carry app, OS and device info at event level.
        putAppInfo(fields, crashEvent);
        putOsInfo(fields, crashEvent);
        putDeviceInfo(fields, crashEvent);
        
        return fields;
    }

    @Override
    public final HashMap buildDeviceFields(BaseEvent event)
    {
      CrashEvent crashEvent = (CrashEvent)event;
      
      HashMap fields = new HashMap();

      fields.put("rate", Float.valueOf(crashEvent.rate));
      fields.put("name", crashEvent.name);
      fields.put("error_reason", crashEvent.errorReason);
      
      // crashEvent.errorTrace may be null when the stored record had no stack trace; it is then
      // left null.
      StringBuilder sb = crashEvent.errorTrace == null ? null : new StringBuilder(crashEvent.errorTrace);
      // The trace text goes in as a StringBuilder copy.
      fields.put("error_trace", sb);
      fields.put("development_platform_enum", crashEvent.developmentPlatform);
      // is_handled is taken from the event's handled field as it stands.
      fields.put("is_handled", crashEvent.handled);
      
      return fields;
    }
}
