/*
 * Lists internal error kinds labelled by ordinal, e.g. TLS_CONTEXT_INIT gives "issue 26-5-1-3";
 * reordering constants changes labels.
 */
package app.telemetry2;

public enum InternalErrorType {

    STRICT_MODE_DEVICE_ID,

    STRICT_MODE_SESSION_ID,

    NO_TLS_CONTEXT,

    TLS_CONTEXT_INIT,

    NEGATIVE_LIFECYCLE_USERFLOW_TIME;

    public static final String versionPrefix =
            "26.5.1".replace(".", "-") + "-";

    public final String getIssueLabel() {
        return "issue " + versionPrefix + Integer.toString(ordinal());
    }

}
