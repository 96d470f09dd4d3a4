/*
 * Holds one outgoing event as a flat attribute map and renders serialized event batches as
 * readable text. The constructor stamps the type, timestamp and id into the map it is given, and
 * encodeEvents parses protobuf EventBatch bytes and prints each event's type, id, optional name,
 * error_reason and url, and a UTC timestamp.
 */
package app.telemetry2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;

import app.proto.Event;
import app.proto.EventBatch;
import app.proto.FieldValueMessage;
import app.proto.LongRangeMessage;

/**
 * This class represents an event in the schema used by our binary serialization protocol.
 */
public final class EventRecord {

    public final HashMap attributes;

    /**
     * The caller's map is stored and changed in place, not copied; any existing event_type,
     * event_timestamp or event_id entries are overwritten.
     */
    public EventRecord(String type, Date timestamp, UUID uuid, HashMap attributes) {
        this.attributes = attributes;
        attributes.put("event_type", type);
        attributes.put("event_timestamp", timestamp);
        attributes.put("event_id", uuid);
    }

    public static String encodeEvents(byte[] serialized) throws InvalidProtocolBufferException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which is passed on
        // to the caller.
        final EventBatch eventBatch = EventBatch.parseFrom(serialized);
        final int unusedFlag = ReportFieldPatterns.UNUSED_FLAG;
        StringBuilder b = new StringBuilder("{\n  \"events\": [\n");
        for (final Event evt : eventBatch.getEventsList()) {
            b.append("    {\n");
            b.append(ReportFieldPatterns.formatJsonField(
                    "type", evt.getType(), ",\n"));
            final LongRangeMessage uuidMsg = evt.getEvent().getEventId();
            b.append(ReportFieldPatterns.formatJsonField(
                    "id", new UUID(uuidMsg.getStart(), uuidMsg.getEnd()).toString(), ",\n"));
            final Map<String, FieldValueMessage> fieldMap = evt.getAttributeMap();
            if (fieldMap.containsKey("name")) {
                b.append(ReportFieldPatterns.formatJsonField(
                        "name", fieldMap.get("name").getStringValue(), ",\n"));
            }
            if (fieldMap.containsKey("error_reason")) {
                b.append(ReportFieldPatterns.formatJsonField(
                        "error_reason", fieldMap.get("error_reason").getStringValue(), ",\n"));
            }
            if (fieldMap.containsKey("url")) {
                b.append(ReportFieldPatterns.formatJsonField(
                        "url", fieldMap.get("url").getStringValue(), ",\n"));
            }
            final Timestamp buffer = evt.getTimestamp();
            // Seconds and nanos are combined into epoch milliseconds; the nanos are divided as
            // integers, so any remainder is dropped.
            final long timestamp = buffer.getSeconds() * ReportFieldPatterns.ONE_SECOND_MILLIS +
                    buffer.getNanos() / ReportFieldPatterns.ONE_MILLI_NANOS;
            final Date date = new Date(timestamp);
            // A new formatter per event is set to GMT and non-lenient, and the Z is a literal
            // suffix, not a zone field.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            format.setLenient(false);
            b.append(ReportFieldPatterns.formatJsonField(
                    "timestamp", format.format(date), ",\n    },\n"));
        }
        return b.append("  ]\n}\n").toString();
    }

}
