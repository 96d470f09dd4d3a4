/*
 * Builds a GET request that looks up deployment information for one session record. It uses fixed
 * version headers rather than the configured ones and sends no body.
 */
package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public final class DeploymentLookupRequestBuilder extends ReportRequestBase {


    public DeploymentLookupRequestBuilder(ReporterContext context) {
        super(context);
    }

    @Override
    public final HttpRequest createRequest(Endpoints endpoints, List events) throws MalformedURLException {
        // An empty list returns null and no request is made. With two or more events, only the
        // first is used.
        if(events.size() == 0) {
            AppLogger.logDebug("no deployment lookup events to create a request for");
            AppLogger.logVerbose("no request will be generated");
            return null;
        } else if(events.size() >= 2) {
            AppLogger.logDebug("expected only one deployment lookup event");
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("CRVersion", "26.5.1");
        headers.put("CRProtocolVersion", "1.2.0");
        Object first = events.get(0);
        // A first element that is not a SessionRecord also yields null.
        if(!(first instanceof SessionRecord)) {
            return null;
        } else {
            String sessionId = ((SessionRecord)first).eventUuid.toString();
            // The record's eventUuid becomes the last path segment, resolved against the base URL.
            URL url = new URL(endpoints.getBaseUrl(), "/v1/about/deployments/" + sessionId);
            return new HttpRequest("GET", url, null, headers);
        }
    }
}
