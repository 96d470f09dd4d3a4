package app.telemetry2;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The collector's addresses. The generic channel posts to {@link #hostUrl}, the region's host; tenant mode posts to
 * {@link #eventsUrl} and takes tokens from {@link #authUrl}, both learnt from the deployment lookup. The setting
 * {@link #BASE_URL} replaces the region's host (a run points it at a local collector).
 */
public final class Endpoints {
    public static final StringPreference BASE_URL = new StringPreference("endpoints.base_url", "");
    public static volatile boolean regionSet = false;
    private static volatile String regionHost = "https://collector.telemetry.example";

    public volatile URL hostUrl;
    public volatile URL eventsUrl;
    public volatile URL authUrl;

    public Endpoints(ConfigStore settings, String appId) {
        String base = settings.getPreferences().getString(BASE_URL.key, "");
        try {
            hostUrl = parseUrl(base.isEmpty() ? regionHost : base);
            String events = settings.getPreferences().getString(ConfigStore.EVENTS_ENDPOINT.key, "");
            eventsUrl = events.isEmpty() ? null : parseUrl(events);
            String auth = settings.getPreferences().getString(ConfigStore.AUTH_ENDPOINT.key, "");
            authUrl = auth.isEmpty() ? null : parseUrl(auth);
        } catch (AgentException e) {
            AppLogger.logError("Bad endpoint setting: " + e.getMessage());
        }
    }

    /** "prod", "sandbox" or "staging"; anything else leaves the region as it is. */
    public static synchronized void setRegion(String region) {
        switch (region) {
            case "prod":
                regionHost = "https://collector.telemetry.example";
                break;
            case "sandbox":
                regionHost = "https://sandbox.collector.telemetry.example";
                break;
            case "staging":
                regionHost = "https://staging.collector.telemetry.example";
                break;
            default:
                return;
        }
        regionSet = true;
    }

    /** The host of the deployment lookup: the region's host. */
    public URL getBaseUrl() {
        return hostUrl;
    }

    public static URL parseUrl(String url) throws AgentException {
        if (url == null) {
            throw new AgentException("No URL given");
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new AgentException("Invalid URL: " + url);
        }
    }
}
