package app.telemetry2;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the query parameters shared by every reporter request.
 */
public abstract class ReportRequestBase {

    public final ReporterContext config;

    public final HashMap<String, String> commonParams;

    /**
     * Construct a base request builder for the given reporter
     *
     * @param config the reporter context
     */
    public ReportRequestBase(final ReporterContext config) {
        this.config = config;

        commonParams = new HashMap<String, String>();
        commonParams.put("CRAppId", config.appKey);
        commonParams.put("CRAppVersion", config.configuration.appVersion);
        commonParams.put("CRVersion", "26.5.1");
        commonParams.put("CRPlatform", "android");
        commonParams.put("CRDevelopmentPlatform", config.platformName);

        // Falls back to an empty string when there is no device info, so the CRDeviceId key is
        // always present.
        String deviceId = "";

        if (config.deviceInfo != null) {
            deviceId = config.deviceInfo.getDeviceId();
        }
        commonParams.put("CRDeviceId", deviceId);
    }

    /**
     * Create an http request for the given events. This does not make the request.
     *
     * @param endpoints the server hostnames
     * @param params    the events to include in the request
     * @return the http request
     * @throws MalformedURLException if a proper URL cannot be created
     */
    public abstract HttpRequest createRequest(Endpoints endpoints, List<BaseEvent> params) throws MalformedURLException;
}
