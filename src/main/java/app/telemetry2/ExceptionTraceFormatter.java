/*
 * Walks a throwable and its chain of causes into an ExceptionStack, rendering each frame with
 * StackTraceElement's own toString.
 */
package app.telemetry2;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class ExceptionTraceFormatter {
    private ExceptionTraceFormatter() {
    }

    /** The throwable and each cause in turn; a cause seen before ends the chain. */
    public static ExceptionStack format(Throwable throwable) {
        List<ExceptionStack.Entry> entries = new ArrayList<>();
        // Identity is used rather than equals, so distinct throwables that compare equal are each
        // kept.
        Map<Throwable, Boolean> seen = new IdentityHashMap<>();
        // put returns null only the first time a throwable is seen, so a chain A, B, A yields
        // entries for A and B and then stops. A null throwable gives an empty stack.
        for (Throwable t = throwable; t != null && seen.put(t, Boolean.TRUE) == null; t = t.getCause()) {
            List<String> frames = new ArrayList<>();
            for (StackTraceElement element : t.getStackTrace()) {
                frames.add(element.toString());
            }
            entries.add(new ExceptionStack.Entry(t.getClass().getName(), t.getMessage(), frames));
        }
        return new ExceptionStack(entries);
    }
}
