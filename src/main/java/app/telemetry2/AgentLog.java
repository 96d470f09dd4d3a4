package app.telemetry2;

/**
 * This class handles logging for the internal agent code.
 */
public abstract class AgentLog {

    /**
     * Tag and message are joined with no separator.
     */
    public static void log(String tag, String msg) {
        AppLogger.logDebug(new StringBuilder(tag).append(msg).toString());
    }

}
