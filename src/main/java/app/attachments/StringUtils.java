package app.attachments;

/** Text that is safe to write to the log. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Drops line breaks and other control characters, so a value cannot forge log lines. */
    public static String sanitize(String value) {
        return value == null ? "null" : value.replaceAll("\\p{Cntrl}", "_");
    }

    public static String toLogString(Object value) {
        return sanitize(value == null ? null : String.valueOf(value));
    }
}
