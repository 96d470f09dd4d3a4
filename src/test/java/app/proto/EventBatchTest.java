/*
 * Checks the agent's event wire format in both directions. build() fills an EventBatchBuilder with
 * EventRecords and a target URL and returns the PostRequest, whose body the tests parse back with
 * the generated EventBatch protobuf classes. One test checks how each Java attribute type maps
 * onto a FieldValueMessage case and how EventRecord.encodeEvents renders the same body as a
 * JSON-style log; the other checks that several events keep their order.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.telemetry2.EventBatchBuilder;
import app.telemetry2.EventRecord;
import app.telemetry2.PostRequest;

/** The agent's wire format: EventBatchBuilder encodes event records as protobuf, EventRecord decodes them for the log. */
public class EventBatchTest {
    private static final UUID ID = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
    /**
     * Its most significant 64 bits read as the long 1 and its least significant as -2 in two's
     * complement, which is the range the session attribute is expected to carry.
     */
    private static final UUID SESSION = UUID.fromString("00000000-0000-0001-ffff-fffffffffffe");

    private static PostRequest build(EventRecord... records) throws Exception {
        EventBatchBuilder builder = new EventBatchBuilder();
        // The builder has a target URL set before the request is built.
        builder.url = new URL("http://127.0.0.1/api/v2/protocol/event/u/app");
        builder.events.addAll(Arrays.asList(records));
        return builder.buildRequest();
    }

    @Test
    public void everyAttributeKindSurvivesTheWireAndIsLogged() throws Exception {
        // A HashMap is used because it accepts the null value put under "dropped".
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("name", "checkout");
        attributes.put("url", "https://shop.example/pay");
        attributes.put("count", -7);
        // 1L << 40 is 1099511627776, beyond int range, so it must travel as a long value.
        attributes.put("bytes", 1L << 40);
        attributes.put("ratio", 0.5f);
        attributes.put("load", 2.25);
        attributes.put("ok", true);
        // 99_000 ms since the epoch is 99 seconds, the Timestamp expected under "at".
        attributes.put("at", new Date(99_000L));
        attributes.put("tags", Arrays.asList("a", "b"));
        attributes.put("session", SESSION);
        attributes.put("note", new StringBuilder("built"));
        // A null attribute is left out of the encoded map, as asserted at the end of the first
        // block.
        attributes.put("dropped", null);
        PostRequest request = build(new EventRecord("breadcrumb", new Date(1_700_000_000_250L), ID, attributes));
        // The body is binary protobuf, so the request is labelled as such.
        assertEquals("application/x-protobuf", request.headers.get("Content-Type"));

        Event event = EventBatch.parseFrom(request.body).getEventsList().get(0);
        assertEquals("breadcrumb", event.getType());
        // The event id travels as two longs and is rebuilt with the UUID constructor that takes
        // the most and least significant bits.
        assertEquals(ID, new UUID(event.getEvent().getEventId().getStart(), event.getEvent().getEventId().getEnd()));
        // 1_700_000_000_250 ms splits into 1_700_000_000 whole seconds and 250 ms, which is
        // 250_000_000 nanos.
        assertEquals(1_700_000_000L, event.getTimestamp().getSeconds());
        assertEquals(250_000_000, event.getTimestamp().getNanos());
        Map<String, FieldValueMessage> values = event.getAttributeMap();
        assertEquals(FieldValueMessage.newBuilder().setStringValue("checkout").build(), values.get("name"));
        assertEquals(FieldValueMessage.newBuilder().setIntValue(-7).build(), values.get("count"));
        assertEquals(FieldValueMessage.newBuilder().setLongValue(1L << 40).build(), values.get("bytes"));
        assertEquals(FieldValueMessage.newBuilder().setFloatValue(0.5f).build(), values.get("ratio"));
        assertEquals(FieldValueMessage.newBuilder().setDoubleValue(2.25).build(), values.get("load"));
        assertEquals(FieldValueMessage.newBuilder().setBooleanValue(true).build(), values.get("ok"));
        // A Date is not sent as a long: it goes as a protobuf Timestamp holding its whole seconds.
        assertEquals(FieldValueMessage.newBuilder().setBytesValue(com.google.protobuf.Timestamp.newBuilder().setSeconds(99).build()).build(), values.get("at"));
        assertEquals(FieldValueMessage.newBuilder().setStringListValue(StringList.newBuilder().addAllValues(Arrays.asList("a", "b")).build()).build(), values.get("tags"));
        // The UUID goes as a range whose start and end are its two halves.
        assertEquals(FieldValueMessage.newBuilder().setRangeValue(LongRangeMessage.newBuilder().setStart(1).setEnd(-2).build()).build(), values.get("session"));
        // A StringBuilder takes a different case from a plain String: it arrives as a secondary
        // string.
        assertEquals(FieldValueMessage.newBuilder().setSecondaryStringValue("built").build(), values.get("note"));
        // The builder adds a sent_at attribute of its own, which the caller never supplied.
        assertTrue(values.containsKey("sent_at"));
        assertTrue(!values.containsKey("dropped"));

        // Decodes the same bytes that were sent, so the log shows what went over the wire.
        String log = EventRecord.encodeEvents(request.body);
        assertTrue(log, log.contains("\"type\": \"breadcrumb\""));
        assertTrue(log, log.contains("\"id\": \"" + ID + "\""));
        assertTrue(log, log.contains("\"name\": \"checkout\""));
        assertTrue(log, log.contains("\"url\": \"https://shop.example/pay\""));
        // The Timestamp is logged as an ISO-8601 UTC string with milliseconds, the same instant as
        // the record's Date.
        assertTrue(log, log.contains("\"timestamp\": \"2023-11-14T22:13:20.250Z\""));
    }

    @Test
    public void aBatchOfSeveralEventsParsesBackInOrder() throws Exception {
        EventRecord[] records = new EventRecord[3];
        for (int i = 0; i < 3; i++) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("name", "crumb " + i);
            // Date(i * 1000L) is i seconds after the epoch, so each event's timestamp seconds
            // equal its index.
            records[i] = new EventRecord("event" + i, new Date(i * 1000L), UUID.randomUUID(), attributes);
        }
        EventBatch batch = EventBatch.parseFrom(build(records).body);
        assertEquals(3, batch.getEventsList().size());
        for (int i = 0; i < 3; i++) {
            assertEquals("event" + i, batch.getEventsList().get(i).getType());
            assertEquals("crumb " + i, batch.getEventsList().get(i).getAttributeMap().get("name").getStringValue());
            assertEquals(i, batch.getEventsList().get(i).getTimestamp().getSeconds());
        }
    }
}
