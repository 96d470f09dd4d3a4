/* Stand-in for the outside telemetry engine (DEX), which is not rebuilt here: it calls the registered lifecycle listener and asks the registered attribute providers for their attributes. */
package lifecycle;

/** Told when the engine has started or stopped; the exception is null when it went well. */
public interface LifecycleCallback {
    void onStart(Exception exception);

    void onStop(Exception exception);
}
