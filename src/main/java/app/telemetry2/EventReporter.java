/*
 * Holds the app context, key and BreadcrumbRecorder for event reporting, and picks the event host
 * from the current auth state. While unauthenticated it uses the hostUrl endpoint; otherwise it
 * uses the tenant eventsUrl. Shared static state includes the TelemetrySdk manager and an SDK
 * state that starts at STOP.
 */
package app.telemetry2;

import android.content.Context;

import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public final class EventReporter {
    public static final TelemetrySdk manager = new TelemetrySdk();
    public static final AtomicReference<SdkState> state = new AtomicReference<>(SdkState.STOP);
    public static final List<String> pinHashes = kotlin.collections.CollectionsKt.listOf(new String[]{
            "d203c7c21eecebdf9cbc807e4244ecae1f9cc341c629775a04ec45c7a4a5b538"
            , "af0f43ea7186cc57b8f1b520d17b6eaed78a1ae1b4f3f8d480af604a7cd74e12"
            , "2ac59e151f98fb51b4b7da947f1a9d5d5e410fcbd2da0ccbe6682c94d912f7e0"
    });

    public static volatile EventReporter instance;
    public final Context context;
    public final String appKey;
    public final BreadcrumbRecorder config;
    public final TelemetryLifecycleListener transport;

    public EventReporter(Context context, String appKey, BreadcrumbRecorder config) {
        this.context = context;
        this.appKey = appKey;
        this.config = config;
        transport = new TelemetryLifecycleListener(context, this, this);
    }

    /**
     * Synchronized on the class, so concurrent flush calls never run manager.start at the same
     * time.
     */
    public static synchronized void flush() {
        manager.start();
    }

    @NotNull
    public final String getEventHost() {
        // getAuthState blocks until the auth queue answers, so this call waits on that queue.
        if (AuthStateManager.getAuthState() == (AuthState.UNAUTHENTICATED)) {
            URL url = config.endpoints.hostUrl;
            if (url != null) {
                AppLogger.logDebug("DHUB event url host found: " + url.getHost());

                String host = url.getHost();

                return host;
            }
        } else {
            URL url = config.endpoints.eventsUrl;
            if (url != null) {
                AppLogger.logDebug("Tenant event url host found: " + url.getHost());

                String hostname = url.getHost();

                return hostname;
            }
        }

        String errorReason = DefaultMessages.MISSING_PROXY_HOST_MESSAGE;
        AppLogger.logError(errorReason);

        // When the chosen URL is unset, the missing-host message is logged and an empty host is
        // returned; the other URL is not tried.
        return "";
    }
}
