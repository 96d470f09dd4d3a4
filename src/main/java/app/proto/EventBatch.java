package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class EventBatch extends
        GeneratedMessageLite<EventBatch, EventBatch.Builder> implements
        MessageLiteOrBuilder {
    private EventBatch() {
        events_ = emptyProtobufList();
    }

    private Internal.ProtobufList<Event> events_;
    public List<Event> getEventsList() {
        return events_;
    }

    static void addEventOf(
            EventBatch instance, Event value) {
        instance.addEvent(value);
    }
    private void addEvent(Event value) {
        value.getClass();
        ensureEventsIsMutable();
        events_.add(value);
    }

    private void ensureEventsIsMutable() {
        Internal.ProtobufList<Event> tmp =
                events_;
        if (!tmp.isModifiable()) {
            events_ = GeneratedMessageLite.mutableCopy(
                    tmp);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<EventBatch, Builder>
            implements MessageLiteOrBuilder {
        // Construct using EventBatch.newBuilder()
        private Builder() {
            super(defaultInstanceHelper());
        }

        public Builder addEvent(Event value) {
            copyOnWrite();
            EventBatch.addEventOf(instance, value);
            return this;
        }

    }
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EventBatch();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "events_",
                        Event.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<EventBatch> parser = PARSER;
                if (parser == null) {
                    synchronized (EventBatch.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            EventBatch>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            default: {
                throw null;
            }
        }
    }

    private static final EventBatch DEFAULT_INSTANCE;
    static {
        EventBatch defaultInstance = new EventBatch();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                EventBatch.class, defaultInstance);
    }

    static EventBatch defaultInstanceHelper() {
        return DEFAULT_INSTANCE;
    }

    public static EventBatch parseFrom(
            byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    private static volatile Parser<EventBatch> PARSER;
}
