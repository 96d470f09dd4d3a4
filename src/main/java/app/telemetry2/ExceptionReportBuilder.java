/*
 * Turns the builder's error into a HandledExceptionEvent. A missing timestamp is filled with the
 * build time. The exception name comes from a ReporterException or from the innermost cause, and
 * the suspect frame is the first frame whose class is not loaded by the system class loader or any
 * of its parents. The full printed stack trace, a formatted stack, and optional thread stacks
 * taken from extras go into the event together with elapsedMillis and the handled flag.
 */
package app.telemetry2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ExceptionReportBuilder extends ReportEvent {

    public final HandledExceptionEvent build(ClientState clientState) {
        // A timestamp set earlier is kept, so the event time is the time of the report and not of
        // this build.
        if (timestampMillis == null) {
            AgentLog2 agentLog = AgentHolder.instance.log;
            Clock clock = AgentHolder.instance.clock;
            timestampMillis = System.currentTimeMillis();
        }

        String exceptionName;
        if (error instanceof ReporterException) {
            exceptionName = ((ReporterException) error).exceptionName;
        } else {
            // use the innermost cause's class name
            Throwable ex = error;
            // The loop walks the cause chain to its end, and stops early when an exception is its
            // own cause. For a RuntimeException caused by an IOException the name is
            // "java.io.IOException".
            while (true) {
                exceptionName = ex.getClass().getName();
                Throwable cause = ex.getCause();
                if (cause == null || cause == ex) {
                    break;
                }
                ex = cause;
            }
        }

        // A null message becomes an empty string.
        String reasonText = error.getMessage();
        if (reasonText == null)
            reasonText = "";


        // Holds the 1-based position of the suspect frame and stays -1 when no frame qualifies. If
        // frames 0 and 1 are system classes and frame 2 is not, the value is 3.
        int platformCode = -1;
        for (int i = 0; i < error.getStackTrace().length; i++) {
            StackTraceElement stackTraceElement = error.getStackTrace()[i];
                /* Find location of the 1st non-system App function in stack trace where
                 * exception was called from. */
            try {
                boolean isSystemApp = false;
                ClassLoader defaultClassLoader = ClassLoader.getSystemClassLoader();
                Class<?> c = Class.forName(stackTraceElement.getClassName());
                // A class counts as system if its loader is the system loader or any ancestor of
                // it, up to the bootstrap loader (null).
                while (defaultClassLoader != null) {
                    if (c.getClassLoader() == defaultClassLoader) {
                        isSystemApp = true;
                        break;
                    }
                    defaultClassLoader = defaultClassLoader.getParent();
                }
                if (!isSystemApp) {
                    platformCode = i + 1;
                    break;
                }

            } catch (ClassNotFoundException e) {
                // frames whose class cannot be loaded are skipped
            }
        }
        String stacktrace;
        StringWriter outWriter = new StringWriter();
        error.printStackTrace(new PrintWriter(outWriter));
        stacktrace = outWriter.toString();
        ExceptionStack ex = ExceptionTraceFormatter.format(error);
        List<GenericThreadInfo> threads = null;

        // extras is read as a map from thread to stack. Without extras, threads stays null rather
        // than empty.
        if (extras != null) {
            threads = new ArrayList<>();
            for (Map.Entry<Thread, StackTraceElement[]> entry : ((Map<Thread, StackTraceElement[]>) extras).entrySet()) {
                Thread th = entry.getKey();
                StackTraceElement[] stack = entry.getValue();

                String tName = th.getName();
                long tId = th.getId();
                String tState = th.getState().name();
                threads.add(new GenericThreadInfo(tName, tId, tState, stack));
            }
        }

        return new HandledExceptionEvent(this.timestampMillis.longValue(), clientState, exceptionName, reasonText, stacktrace, ex, platformCode, elapsedMillis, threads, this.handled);
    }
}
