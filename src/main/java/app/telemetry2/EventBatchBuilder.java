/*
 * Turns the queued EventRecords into one protobuf EventBatch sent as a POST. buildRequest first
 * stamps every record's attribute map with one shared "sent_at" date. For each map it then takes
 * out the event id, type and timestamp as fixed Event fields and converts the remaining attributes
 * into typed FieldValueMessage entries. The request reuses this builder's url and headers, so url
 * must be set before buildRequest is called.
 */
package app.telemetry2;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import com.google.protobuf.Timestamp;
import app.proto.Event;
import app.proto.EventBatch;
import app.proto.EventId;
import app.proto.FieldValueMessage;
import app.proto.LongRangeMessage;
import app.proto.StringList;

public final class EventBatchBuilder {
    public URL url;
    /**
     * Each PostRequest built here is given this map; the constructor fixes its content type to
     * protobuf.
     */
    public final HashMap headers = new HashMap();
    public final LinkedList events;

    public EventBatchBuilder() {
        headers.put("Content-Type", "application/x-protobuf");
        this.events = new LinkedList();
    }

    public final PostRequest buildRequest() {
        List list = this.events;
        ArrayList arrayList = new ArrayList();
        // One date for the whole batch, so every event records the same send time.
        Date date = new Date(System.currentTimeMillis());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            EventRecord eventRecord = (EventRecord) it.next();
            Map attributes = eventRecord.attributes;
            // This changes the record's own attribute map, so the record still holds "sent_at"
            // after the request is built.
            attributes.put("sent_at", date);
            arrayList.add(attributes);
        }
        EventBatch.Builder batchBuilder = EventBatch.newBuilder();
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            Map map = (Map) obj;
            int unusedFlag = ReportFieldPatterns.UNUSED_FLAG;
            // remove takes the three fixed keys out of the map so they are not repeated in the
            // attribute table below. Each map must hold a UUID under "event_id", a String under
            // "event_type" and a Date under "event_timestamp", or the casts and calls here throw.
            UUID uuid = (UUID) map.remove("event_id");
            // The UUID's 128 bits are split into two longs: the most significant half becomes
            // start and the least significant half becomes end.
            EventId eventId = EventId.newBuilder().setEventId(LongRangeMessage.newBuilder().setStart(uuid.getMostSignificantBits()).setEnd(uuid.getLeastSignificantBits()).build()).build();
            String eventType = (String) map.remove("event_type");
            long timestamp = ((Date) map.remove("event_timestamp")).getTime();
            Event.Builder typeBuilder = Event.newBuilder().setType(eventType);
            Timestamp.Builder timestampBuilder = Timestamp.newBuilder();
            long millisPerSecond = ReportFieldPatterns.ONE_SECOND_MILLIS;
            // Milliseconds become whole seconds plus a scaled remainder. With a per-second
            // constant of 1000, a time of 1500 ms gives seconds = 1 and a 500 ms remainder, which
            // ONE_MILLI_NANOS turns into nanos.
            Event.Builder event = typeBuilder.setTimestamp(timestampBuilder.setSeconds(timestamp / millisPerSecond).setNanos((int) ((timestamp % millisPerSecond) * ReportFieldPatterns.ONE_MILLI_NANOS)).build()).setEvent(eventId);
            // TreeMap orders attributes by key, so a given map always encodes its attributes in
            // the same order.
            TreeMap treeMap = new TreeMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Null values, and values of any type not listed below, are left out without
                // notice.
                if (value != null) {
                    if (value instanceof List) {
                        // The list goes into a repeated string field, so its elements are expected
                        // to be strings.
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setStringListValue(StringList.newBuilder().addAllValues((List) value).build()).build());
                    } else if (value instanceof UUID) {
                        UUID valueUuid = (UUID) value;
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setRangeValue(LongRangeMessage.newBuilder().setStart(valueUuid.getMostSignificantBits()).setEnd(valueUuid.getLeastSignificantBits()).build()).build());
                    } else if (value instanceof Date) {
                        Date valueDate = (Date) value;
                        FieldValueMessage.Builder valueBuilder = FieldValueMessage.newBuilder();
                        long time = valueDate.getTime();
                        Timestamp.Builder valueTimestampBuilder = Timestamp.newBuilder();
                        long valueMillisPerSecond = ReportFieldPatterns.ONE_SECOND_MILLIS;
                        // Dates are encoded as protobuf Timestamps through setBytesValue, using
                        // the same seconds/nanos split as the event timestamp.
                        treeMap.put(key, (FieldValueMessage) valueBuilder.setBytesValue(valueTimestampBuilder.setSeconds(time / valueMillisPerSecond).setNanos((int) ((time % valueMillisPerSecond) * ReportFieldPatterns.ONE_MILLI_NANOS)).build()).build());
                    } else if (value instanceof String) {
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setStringValue((String) value).build());
                    } else if (value instanceof StringBuilder) {
                        // StringBuilder values go to a separate field from plain Strings, so the
                        // receiver can tell them apart.
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setSecondaryStringValue(value.toString()).build());
                    } else if (value instanceof Boolean) {
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setBooleanValue(((Boolean) value).booleanValue()).build());
                    } else if (value instanceof Integer) {
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setIntValue(((Integer) value).intValue()).build());
                    } else if (value instanceof Long) {
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setLongValue(((Long) value).longValue()).build());
                    } else if (value instanceof Float) {
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setFloatValue(((Float) value).floatValue()).build());
                    } else if (value instanceof Double) {
                        treeMap.put(key, (FieldValueMessage) FieldValueMessage.newBuilder().setDoubleValue(((Double) value).doubleValue()).build());
                    }
                }
            }
            // Events are added in queue order, one per record.
            batchBuilder.addEvent(event.putAllAttribute(treeMap).build());
        }
        // The whole batch is serialized to bytes once and posted with the shared headers.
        return new PostRequest(this.url, batchBuilder.build().toByteArray(), this.headers);
    }
}
