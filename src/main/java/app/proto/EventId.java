package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EventId extends
        GeneratedMessageLite<EventId, EventId.Builder> implements
        MessageLiteOrBuilder {
    private EventId() {
    }
    private int bitField0;
    private LongRangeMessage eventId_;
    public LongRangeMessage getEventId() {
        return eventId_ == null ? LongRangeMessage.getDefaultInstance() : eventId_;
    }

    public static EventId getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static void setEventIdOf(
            EventId instance, LongRangeMessage value) {
        instance.setEventId(value);
    }
    private void setEventId(LongRangeMessage value) {
        value.getClass();
        eventId_ = value;
        bitField0 |= 0x00000001;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<EventId, Builder>
            implements MessageLiteOrBuilder {
        // Construct using EventId.newBuilder()
        private Builder() {
            super(defaultInstanceHelper());
        }

        public Builder setEventId(LongRangeMessage value) {
            copyOnWrite();
            EventId.setEventIdOf(instance, value);
            return this;
        }

    }
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EventId();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0",
                        "eventId_",
                };
                String info =
                        "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<EventId> parser = PARSER;
                if (parser == null) {
                    synchronized (EventId.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            EventId>(DEFAULT_INSTANCE);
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

    private static final EventId DEFAULT_INSTANCE;
    static {
        EventId defaultInstance = new EventId();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                EventId.class, defaultInstance);
    }

    static EventId defaultInstanceHelper() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EventId> PARSER;
}
