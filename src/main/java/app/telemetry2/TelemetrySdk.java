/*
 * Drives the telemetry SDK lifecycle around the static EventReporter.instance and
 * EventReporter.state. initialize2 creates the reporter once and registers a control-config
 * listener. start needs that reporter: it checks the allow-list and feature flags and then starts
 * a DexEngine. stop stops an engine and sets the state to STOP.
 */
package app.telemetry2;

import android.content.Context;

import agent.core.FeatureFlags;
import dex.DexEngine;

import java.util.List;

public final class TelemetrySdk {

    public synchronized void initialize2(Context context, String applicationID, BreadcrumbRecorder tenantManager) {
        // Only the first call builds the reporter and registers the listener. Later calls only
        // log, even when they pass different arguments.
        if (EventReporter.instance == null) {
            EventReporter.instance = new EventReporter(context, applicationID, tenantManager);

            final ControlConfigListener controlConfigListener = new ControlConfigListener();
            ControlConfigStore.instance.addListener(controlConfigListener);
        } else {
            AppLogger.logDebug("n5" + " - TelemetrySDK has already been initialized. Subsequent calls to initialize() are ignored.");
        }
    }

    /**
     * Returns true only when the reporter, its config and its features all exist and DEX or
     * ZeroTrust is enabled; any missing link gives false.
     */
    public synchronized boolean isEnabled() {
        EventReporter instance = EventReporter.instance;
        if (instance != null) {
            BreadcrumbRecorder agentConfig = instance.config;
            if (agentConfig != null) {
                FeatureFlags controlConfig = agentConfig.features;
                if (controlConfig != null) {
                    return controlConfig.isDexEnabled() || controlConfig.isZeroTrustEnabled();
                }
            }
            return false;
        }
        return false;
    }

    /**
     * A null or empty list allows the app. Otherwise the app key must be in the list; for example,
     * ["a","b"] with key "c" returns false. With no reporter the key is null, which matches only a
     * list containing null.
     */
    public synchronized boolean isTenantAllowed(List list) {
        if (list != null && !list.isEmpty()) {
            EventReporter instance = EventReporter.instance;
            if (!kotlin.collections.CollectionsKt.contains(list, instance != null ? instance.appKey : null)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void start() {
        EventReporter instance = EventReporter.instance;
        if (instance != null) {
            // The allow-list and enabled checks run on EventReporter.manager, not on this object.
            TelemetrySdk manager = EventReporter.manager;
            if (!manager.isTenantAllowed(ControlConfigStore.instance.loadControlConfig(instance.context))) {
                AppLogger.logDebug("n5" + " - Not starting TelemetrySDK since this app has been blocked from reporting DEX Data!");
                EventReporter.state.set(SdkState.BLOCK);
                return;
            }
            // When the features are not enabled, nothing starts and the state is left unchanged.
            if (manager.isEnabled()) {
                TelemetryLifecycleListener telemetryTransport = instance.transport;
                // isEnabled has just required config and features to be non-null, so they are
                // dereferenced here without a check.
                boolean dexEnabled = instance.config.features.isDexEnabled();
                boolean zeroTrustEnabled = instance.config.features.isZeroTrustEnabled();
                TelemetryFeatures telemetrySDKFeatures = new TelemetryFeatures(dexEnabled, zeroTrustEnabled);
                // The BEGIN breadcrumb is logged before the engine starts; the else branch then
                // logs FAIL against the same breadcrumb.
                telemetryTransport.logBreadcrumb(telemetryTransport.startedBreadcrumb, BreadcrumbState.BEGIN);
                if (dexEnabled || zeroTrustEnabled) {
                    DexEngine.enabledFeatures = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("DEX", dexEnabled), kotlin.TuplesKt.to("ZeroTrust", zeroTrustEnabled));
                    DexEngine engine = DexEngine.factory.create(telemetryTransport.context);
                    engine.setLifecycleListener(telemetryTransport);
                    engine.addDelegate(telemetryTransport.telemetryDelegates);
                    engine.addDelegate(UemAttributeProvider.INSTANCE);
                    engine.start();
                } else {
                    AppLogger.logInfo("Skipping TelemetrySDK start as enabled features are empty.");
                    telemetryTransport.logBreadcrumb(telemetryTransport.startedBreadcrumb, BreadcrumbState.FAIL);
                }
                // START is set on both branches, including the one that logged FAIL.
                EventReporter.state.set(SdkState.START);
            }
        } else {
            // Without a reporter, start only logs and records STOP.
            AppLogger.logDebug("n5" + " - Start TelemetrySDK: TelemetrySDKInterface Instance is null.");
            EventReporter.state.set(SdkState.STOP);
        }
    }

    public synchronized void stop() {
        EventReporter instance = EventReporter.instance;
        TelemetryLifecycleListener telemetryTransport;
        if (instance != null && (telemetryTransport = instance.transport) != null) {
            // The engine is obtained from the factory with the transport's context and then
            // stopped.
            DexEngine engine = DexEngine.factory.create(telemetryTransport.context);
            engine.stop();
            telemetryTransport.logBreadcrumb(telemetryTransport.stoppedBreadcrumb, BreadcrumbState.BEGIN);
        } else {
            AppLogger.logDebug("n5 - Stop TelemetrySDK: TelemetrySDKInterface Instance is null.");
        }
        // STOP is recorded even when there was no reporter or transport to stop.
        EventReporter.state.set(SdkState.STOP);
    }
}
