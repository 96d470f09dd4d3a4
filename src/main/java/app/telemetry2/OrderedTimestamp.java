/*
 * Pairs a sequence number with a timestamp and orders instances by timestamp alone, so entries
 * with equal timestamps compare as equal whatever their sequence.
 */
package app.telemetry2;

// ordered by timestamp only
public final class OrderedTimestamp implements Comparable {
    public final int sequence;
    public final long timestamp;

    public OrderedTimestamp(final int sequence, final long timestamp) {
        this.sequence = sequence;
        this.timestamp = timestamp;
    }

    @Override
    public final int compareTo(final Object t) {
        // A null argument throws NullPointerException, and any other type throws
        // ClassCastException.
        final long otherTimestamp = ((OrderedTimestamp) t).timestamp;
        if (timestamp < otherTimestamp) {
            return -1;
        }
        if (timestamp == otherTimestamp) {
            return 0;
        }
        return 1;
    }
}
