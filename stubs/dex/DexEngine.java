/* Stand-in for the outside telemetry engine (DEX), which is not rebuilt here: it calls the registered lifecycle listener and asks the registered attribute providers for their attributes, on its own thread as an engine starts. */
package dex;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytic;
import lifecycle.LifecycleCallback;
import provider.AttributeProvider;

public final class DexEngine {
    /** The attributes the engine asks its delegates for when it starts. */
    public static final List<String> ATTRIBUTES = Arrays.asList("app_id", "is_in_unauth_mode", "access_JWT",
            "event_proxy_host", "uem_device_uuid", "uem_username", "uem_device_udid", "uem_serial_number");
    public static volatile Map<String, Boolean> enabledFeatures = Collections.emptyMap();
    public static final Factory factory = new Factory();

    /** One engine per process. */
    public static final class Factory {
        private DexEngine engine;

        public synchronized DexEngine create(Context context) {
            if (engine == null) {
                engine = new DexEngine();
            }
            return engine;
        }
    }

    private final List<AttributeProvider> delegates = new CopyOnWriteArrayList<>();
    private volatile LifecycleCallback listener;
    private volatile boolean running;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        Thread engineThread = new Thread(task, "dex engine");
        engineThread.setDaemon(true);
        return engineThread;
    });
    /** What the delegates answered at the last start, by attribute name. */
    public final Map<String, Analytic> collected = Collections.synchronizedMap(new LinkedHashMap<>());

    public void setLifecycleListener(LifecycleCallback listener) {
        this.listener = listener;
    }

    public void addDelegate(AttributeProvider delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void start() {
        thread.execute(this::startNow);
    }

    public void stop() {
        thread.execute(this::stopNow);
    }

    private void startNow() {
        collected.clear();
        for (String name : ATTRIBUTES) {
            for (AttributeProvider delegate : delegates) {
                if (delegate.isSupportedAttribute(name)) {
                    Analytic analytic = delegate.createAttribute(name);
                    if (analytic != null) {
                        collected.put(name, analytic);
                    }
                }
            }
        }
        running = true;
        if (listener != null) {
            listener.onStart(null);
        }
    }

    private void stopNow() {
        boolean wasRunning = running;
        running = false;
        if (listener != null) {
            listener.onStop(wasRunning ? null : new IllegalStateException("The engine was not running"));
        }
    }
}
