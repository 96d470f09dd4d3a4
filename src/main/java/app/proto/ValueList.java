package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A list of attribute lists.
 */
public final class ValueList extends
        GeneratedMessageLite<ValueList, ValueList.Builder> implements
        MessageLiteOrBuilder {
    private ValueList() {
        values_ = emptyProtobufList();
    }

    private Internal.ProtobufList<AttributeList> values_;

    /**
     * A list of attribute lists.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<ValueList, Builder>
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
                return new ValueList();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "values_",
                        AttributeList.class,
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
                Parser<ValueList> parser = PARSER;
                if (parser == null) {
                    synchronized (ValueList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            ValueList>(DEFAULT_INSTANCE);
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

    private static final ValueList DEFAULT_INSTANCE;
    static {
        ValueList defaultInstance = new ValueList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ValueList.class, defaultInstance);
    }

    static ValueList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ValueList> PARSER;
}
