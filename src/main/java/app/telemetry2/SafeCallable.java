package app.telemetry2;

import java.util.concurrent.Callable;

/**
 * Wraps a Callable so that any Exception is logged and becomes a null result. Errors still
 * propagate.
 */
public final class SafeCallable implements Callable {

    public final Callable delegate;

    public SafeCallable(java.util.concurrent.Callable var1) {
        this.delegate = var1;
    }

    @Override
    public final Object call() {
        Object var1;
        try {
            var1 = this.delegate.call();
        } catch (Exception var4) {
            AppLogger.logVerboseException(var4);
            var1 = null;
        }

        return var1;
    }
}
