package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A mapping of attribute name to value, rather than
 * to list location.
 */
public final class AttributeMap extends
        GeneratedMessageLite<AttributeMap, AttributeMap.Builder> implements
        MessageLiteOrBuilder {
    private AttributeMap() {
    }

    private MapFieldLite<
            String, FieldValueMessage> attribute_ =
            MapFieldLite.emptyMapField();

    /**
     * A mapping of attribute name to value, rather than
     * to list location.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<AttributeMap, Builder>
            implements MessageLiteOrBuilder {
        private Builder() {
            super(defaultInstance());
        }

    }
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AttributeMap();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "attribute_",
                        FieldTypeDescriptors.fieldTypeDescriptor,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<AttributeMap> parser = PARSER;
                if (parser == null) {
                    synchronized (AttributeMap.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            AttributeMap>(DEFAULT_INSTANCE);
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

    private static final AttributeMap DEFAULT_INSTANCE;
    static {
        AttributeMap defaultInstance = new AttributeMap();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AttributeMap.class, defaultInstance);
    }

    static AttributeMap defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AttributeMap> PARSER;
}
