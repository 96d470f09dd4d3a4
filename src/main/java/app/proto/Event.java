package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.util.Collections;
import java.util.Map;

public final class Event extends
        GeneratedMessageLite<Event, Event.Builder> implements
        MessageLiteOrBuilder {
    private Event() {
        type_ = "";
    }
    private int bitField0;
    /**
     * The id.
     */
    public EventId getEvent() {
        if (extensionCase == 10) {
            return (EventId) extension;
        }
        return EventId.getDefaultInstance();
    }

    private Timestamp timestamp_;
    /**
     * The timestamp.
     */
    public Timestamp getTimestamp() {
        return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
    }

    private String type_;
    /**
     * The type.
     */
    public String getType() {
        return type_;
    }

    private MapFieldLite<
            String, FieldValueMessage> attribute_ =
            MapFieldLite.emptyMapField();
    private MapFieldLite<String, FieldValueMessage>
    internalGetAttribute() {
        return attribute_;
    }

    public Map<String, FieldValueMessage> getAttributeMap() {
        return Collections.unmodifiableMap(
                internalGetAttribute());
    }

    static Map getAttributesOf(
            Event instance) {
        return instance.getMutableAttributeMap();
    }

    private Map<String, FieldValueMessage> getMutableAttributeMap() {
        return internalGetMutableAttribute();
    }

    private int extensionCase = 0;
    private Object extension;

    private MapFieldLite<String, FieldValueMessage>
    internalGetMutableAttribute() {
        if (!attribute_.isMutable()) {
            attribute_ = attribute_.mutableCopy();
        }
        return attribute_;
    }
    static void setEventOf(
            Event instance, EventId value) {
        instance.setEvent(value);
    }
    private void setEvent(EventId value) {
        value.getClass();
        extension = value;
        extensionCase = 10;
    }

    static void setTimestampOf(
            Event instance, Timestamp value) {
        instance.setTimestamp(value);
    }
    private void setTimestamp(Timestamp value) {
        value.getClass();
        timestamp_ = value;
        bitField0 |= 0x00000001;
    }

    static void setTypeOf(
            Event instance, String value) {
        instance.setType(value);
    }
    private void setType(
            String value) {
        value.getClass();

        type_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Event, Builder>
            implements MessageLiteOrBuilder {
        // Construct using Event.newBuilder()
        private Builder() {
            super(defaultInstance());
        }

        /**
         * The id.
         */
        public Builder setEvent(EventId value) {
            copyOnWrite();
            Event.setEventOf(instance, value);
            return this;
        }
        /**
         * The timestamp.
         */
        public Builder setTimestamp(Timestamp value) {
            copyOnWrite();
            Event.setTimestampOf(instance, value);
            return this;
        }
        /**
         * The type.
         */
        public Builder setType(String value) {
            copyOnWrite();
            Event.setTypeOf(instance, value);
            return this;
        }

        public Builder putAllAttribute(
                Map<String, FieldValueMessage> values) {
            copyOnWrite();
            Event.getAttributesOf(instance).putAll(values);
            return this;
        }

    }
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Event();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "extension",
                        "extensionCase",
                        "bitField0",
                        "type_",
                        "timestamp_",
                        "attribute_",
                        FieldTypeDescriptors.fieldTypeDescriptor,
                        EventId.class,
                        Operation.class,
                };
                String info =
                        "\u0000\u0005\u0001\u0001\u0001\u000b\u0005\u0001\u0000\u0000\u0001\u0208\u0002\u1009\u0000\u00032\n<\u0000\u000b<\u0000";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<Event> parser = PARSER;
                if (parser == null) {
                    synchronized (Event.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            Event>(DEFAULT_INSTANCE);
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

    private static final Event DEFAULT_INSTANCE;
    static {
        Event defaultInstance = new Event();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Event.class, defaultInstance);
    }

    static Event defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Event> PARSER;
}
