/*
 * Sorts report field names by the kind of value they carry: text, plain-text stack traces,
 * integers, longs, booleans, floats, doubles, timestamps, UUIDs and stack traces. It also offers a
 * helper that renders one indented JSON name/value line. All of the work runs in the class
 * initializer, which builds the name sets and compiles regular expressions from four of them. A
 * name that is not valid regex syntax would therefore make class initialization fail. Several
 * names are regex fragments, so a single entry covers a whole family of numbered thread fields.
 */
package app.telemetry2;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public abstract class ReportFieldPatterns {

    public static final int UNUSED_FLAG = 0;

    /**
     * These evaluate to 1000 milliseconds and 1,000,000 nanoseconds respectively.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    public static final long ONE_MILLI_NANOS = TimeUnit.MILLISECONDS.toNanos(1);

    /**
     * For example, formatJsonField("name", "x", ",") yields the name and value each in double
     * quotes, joined by a colon, with six leading spaces and the trailing comma. The value is
     * always written as a quoted string.
     */
    public static String formatJsonField(String formatName, String value, String punctuation) {
        return "      \"" + formatName + "\": \"" + value + "\"" + punctuation;
    }

    static {
        // Most fields appear in both snake_case and camelCase forms, such as app_id and appId, so
        // either spelling falls into the same type group.
        HashSet<String> stringFieldNames = new HashSet<>(Arrays.asList(
                "app_id",
                "app_version",
                "carrier",
                "device_model",
                "library_version",
                "locale",
                "name",
                "platform",
                "protocol_version",
                "system_name",
                "system_version",
                "error_reason",
                "thread_[0-9][0-9]_name",
                "thread_[0-9][0-9]_state",
                "url",
                "http_method",
                "user_name",
                "app_config_app_name",
                "arch",
                "activities",

                "appId",
                "appVersion",
                "deviceModel",
                "libraryVersion",
                "protocolVersion",
                "systemName",
                "systemVersion",
                "user_flow_failure_reason"
        ));

        // Kept apart from the stack trace group further down. Note that error_stacktrace is also a
        // prefix of error_stacktrace_txt, so which group matches depends on whether a whole-string
        // match is used.
        HashSet<String> txtStacktraceFieldNames = new HashSet<>(Arrays.asList(
                "error_stacktrace_txt",
                "thread_[0-9][0-9]_stacktrace_txt"
        ));

        HashSet<String> integerFieldNames = new HashSet<>(Arrays.asList(
                "app_load_type",
                "app_version_code",
                "custom_event_type",
                "mcc",
                "mnc",
                "session_number",
                "state",
                "user_flow_type",
                "value",
                "suspect_line",

                "http_status_code",
                "net_error_table",
                "net_error_code",
                "orientation",

                "appLoadType",
                "appVersionCode",
                "customEventType",
                "sessionNumber",
                "userFlowType"
        ));

        HashSet<String> longFieldNames = new HashSet<>(Arrays.asList(
                "active_time_millis",
                "elapsed_time_millis",
                "user_flow_timeout_millis",
                "error_thread_id",
                "thread_[0-9][0-9]_id",
                "bytes_received",
                "bytes_sent",
                "memory_total",
                "memory_usage",
                "disk_space_total",
                "disk_space_free",
                "sd_space_total",
                "sd_space_free",

                "activeTimeMillis",
                "elapsedTimeMillis",
                "userFlowTimeoutMillis"
        ));

        HashSet<String> booleanFieldNames = new HashSet<>(Arrays.asList(
                "current",
                "is_ndk",
                "tenant_only"
        ));

        HashSet<String> floatFieldNames = new HashSet<>(Arrays.asList(
                "rate",
                "battery_level",
                "dpi",
                "xdpi",
                "ydpi"
        ));

        HashSet<String> doubleFieldNames = new HashSet<>(Arrays.asList(
                "latitude",
                "longitude"
        ));

        HashSet<String> timestampFieldNames = new HashSet<>(Arrays.asList(
                "end_time",
                "start_time",
                "sent_at",

                "endTime",
                "startTime"
        ));

        HashSet<String> uuidFieldNames = new HashSet<>(Arrays.asList(
                "device_uuid",
                "session_id",
                "crash_id",
                "userflow_id",

                "deviceUuid",
                "sessionId"
        ));

        HashSet<String> stacktraceFieldNames = new HashSet<>(Arrays.asList(
                "error_stacktrace",
                "thread_[0-9][0-9]_stacktrace",
                "throwable_[0-9][0-9]_stacktrace"
        ));


        // Joining a set with "|" builds one alternation that matches any listed name. Fragments
        // such as thread_[0-9][0-9]_name match exactly two digits, so thread_07_name qualifies and
        // thread_7_name does not. HashSet order is unspecified, so the order of the alternatives
        // is unspecified too.
        Pattern.compile(TextUtils.join("|", stringFieldNames));
        Pattern.compile(TextUtils.join("|", txtStacktraceFieldNames));
        Pattern.compile(TextUtils.join("|", longFieldNames));
        Pattern.compile(TextUtils.join("|", stacktraceFieldNames));

    }
}
