package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.Timestamp;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import app.telemetry2.EventRecord;

/** The agent's wire messages: a batch built through the builders round-trips, and EventRecord decodes it for the log. */
public class EventBatchTest {
    private static final UUID ID = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");

    private static Event event(String type, UUID id, long seconds, Map<String, FieldValueMessage> attributes) {
        EventId eventId = EventId.newBuilder().setEventId(LongRangeMessage.newBuilder()
                .setStart(id.getMostSignificantBits()).setEnd(id.getLeastSignificantBits()).build()).build();
        return Event.newBuilder().setType(type).setEvent(eventId)
                .setTimestamp(Timestamp.newBuilder().setSeconds(seconds).setNanos(250_000_000).build())
                .putAllAttribute(attributes).build();
    }

    @Test
    public void everyAttributeKindSurvivesTheWireAndIsLogged() throws Exception {
        Map<String, FieldValueMessage> attributes = new TreeMap<>();
        attributes.put("name", FieldValueMessage.newBuilder().setStringValue("checkout").build());
        attributes.put("url", FieldValueMessage.newBuilder().setStringValue("https://shop.example/pay").build());
        attributes.put("count", FieldValueMessage.newBuilder().setIntValue(-7).build());
        attributes.put("bytes", FieldValueMessage.newBuilder().setLongValue(1L << 40).build());
        attributes.put("ratio", FieldValueMessage.newBuilder().setFloatValue(0.5f).build());
        attributes.put("load", FieldValueMessage.newBuilder().setDoubleValue(2.25).build());
        attributes.put("ok", FieldValueMessage.newBuilder().setBooleanValue(true).build());
        attributes.put("sent_at", FieldValueMessage.newBuilder().setBytesValue(Timestamp.newBuilder().setSeconds(99).build()).build());
        attributes.put("tags", FieldValueMessage.newBuilder().setStringListValue(StringList.newBuilder().addAllValues(Arrays.asList("a", "b")).build()).build());
        attributes.put("session", FieldValueMessage.newBuilder().setRangeValue(LongRangeMessage.newBuilder().setStart(1).setEnd(-2).build()).build());
        attributes.put("note", FieldValueMessage.newBuilder().setSecondaryStringValue("built").build());
        EventBatch batch = EventBatch.newBuilder().addEvent(event("breadcrumb", ID, 1_700_000_000L, attributes)).build();

        byte[] bytes = batch.toByteArray();
        Event back = EventBatch.parseFrom(bytes).getEventsList().get(0);
        assertEquals(batch.getEventsList().get(0), back);
        assertEquals(attributes, back.getAttributeMap());
        assertEquals(ID.getLeastSignificantBits(), back.getEvent().getEventId().getEnd());

        String log = EventRecord.encodeEvents(bytes);
        assertTrue(log, log.contains("\"type\": \"breadcrumb\""));
        assertTrue(log, log.contains("\"id\": \"" + ID + "\""));
        assertTrue(log, log.contains("\"name\": \"checkout\""));
        assertTrue(log, log.contains("\"url\": \"https://shop.example/pay\""));
        assertTrue(log, log.contains("\"timestamp\": \"2023-11-14T22:13:20.250Z\""));
    }

    @Test
    public void aBatchOfSeveralEventsParsesBackInOrder() throws Exception {
        EventBatch.Builder builder = EventBatch.newBuilder();
        for (int i = 0; i < 3; i++) {
            builder.addEvent(event("event" + i, UUID.randomUUID(), i, new TreeMap<>()));
        }
        EventBatch batch = builder.build();
        assertEquals(batch, EventBatch.parseFrom(batch.toByteArray()));
        assertEquals("event2", EventBatch.parseFrom(batch.toByteArray()).getEventsList().get(2).getType());
    }
}
