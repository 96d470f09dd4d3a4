/*
 * Wraps a Callable so that any Exception it throws is logged at verbose level and turned into a
 * null result; Errors are not caught.
 */
package app.telemetry2;

import java.util.concurrent.Callable;

public final class SafeCallable implements Callable {

    public final Callable delegate;

    public SafeCallable(Callable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object call() {
        try {
            return this.delegate.call();
        } catch (Exception e) {
            AppLogger.logVerboseException(e);
            return null;
        }
    }
}
