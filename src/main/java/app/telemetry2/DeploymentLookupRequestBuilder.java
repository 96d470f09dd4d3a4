package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * Builds a GET that looks up the deployment for the session of the first queued event.
 */
public final class DeploymentLookupRequestBuilder extends app.telemetry2.ReportRequestBase {


    public DeploymentLookupRequestBuilder(app.telemetry2.ReporterContext var1) {
        super(var1);
    }

    @Override
    public final HttpRequest createRequest(Endpoints var1, List var2) throws MalformedURLException {
        var2.size();
        // An empty list returns null and no request is made. With two or more events, only the
        // first is used.
        if(var2.size() == 0) {
            AppLogger.logDebug("no deployment lookup events to create a request for");
            AppLogger.logVerbose("no request will be generated");
            return null;
        } else if(var2.size() >= 2) {
            AppLogger.logDebug("expected only one deployment lookup event");
        }

        HashMap var3 = new HashMap();
        var3.put("CRVersion", "26.5.1");
        var3.put("CRProtocolVersion", "1.2.0");
        app.telemetry2.Identifiable var4 = (app.telemetry2.Identifiable)var2.get(0);
        // If the first event is not a SessionRecord, this returns null and no request is made.
        if(!(var4 instanceof app.telemetry2.SessionRecord)) {
            return null;
        } else {
            String var5 = ((app.telemetry2.SessionRecord)var4).eventUuid.toString();
            URL var6 = var1.getBaseUrl();
            String var7 = "/v1/about/deployments/" + var5;
            URL var8 = new URL(var6, var7);
            // A GET with no body. Only the two version headers are sent.
            HttpRequest var9 = new HttpRequest("GET", var8, (byte[])null, var3);
            return var9;
        }
    }
}
