package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A list of named attributes.
 */
public final class AttributeList extends
        GeneratedMessageLite<AttributeList, AttributeList.Builder> implements
        MessageLiteOrBuilder {
    private AttributeList() {
        values_ = emptyProtobufList();
    }

    private Internal.ProtobufList<NamedValue> values_;

    /**
     * A list of named attributes.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<AttributeList, Builder>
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
                return new AttributeList();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "values_",
                        NamedValue.class,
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
                Parser<AttributeList> parser = PARSER;
                if (parser == null) {
                    synchronized (AttributeList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            AttributeList>(DEFAULT_INSTANCE);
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

    private static final AttributeList DEFAULT_INSTANCE;
    static {
        AttributeList defaultInstance = new AttributeList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                AttributeList.class, defaultInstance);
    }

    static AttributeList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AttributeList> PARSER;
}
