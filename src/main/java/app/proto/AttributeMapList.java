package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Wraps attribute maps in a message so they can be repeated.
 */
public final class AttributeMapList extends
        GeneratedMessageLite<AttributeMapList, AttributeMapList.Builder> implements
        MessageLiteOrBuilder {
    private AttributeMapList() {
        values_ = emptyProtobufList();
    }

    private Internal.ProtobufList<AttributeMap> values_;

    /**
     * Wraps attribute maps in a message so they can be repeated.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<AttributeMapList, Builder>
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
                return new AttributeMapList();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "values_",
                        AttributeMap.class,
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
                Parser<AttributeMapList> parser = PARSER;
                if (parser == null) {
                    synchronized (AttributeMapList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            AttributeMapList>(DEFAULT_INSTANCE);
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

    private static final AttributeMapList DEFAULT_INSTANCE;
    static {
        AttributeMapList defaultInstance = new AttributeMapList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AttributeMapList.class, defaultInstance);
    }

    static AttributeMapList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AttributeMapList> PARSER;
}
