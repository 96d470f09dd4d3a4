package app.telemetry2;

/** Event types travel as 1-based values (0 means none) and are stored as their 0-based ordinals. */
public final class EventTypeCodec {
    private EventTypeCodec() {
    }

    public static int encode(int type) {
        if (type == 0) {
            throw new NullPointerException("No event type");
        }
        return type - 1;
    }

    /** The values 1..n of an n-constant type. */
    public static int[] valuesFor(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i + 1;
        }
        return values;
    }

}
