package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class IntSeries extends
        GeneratedMessageLite<IntSeries, IntSeries.Builder> implements
        MessageLiteOrBuilder {
    private IntSeries() {
        memoizedSize = -1;
        values_ = emptyIntList();
    }

    private int memoizedSize;

    private Internal.IntList values_;

    public static final class Builder extends
            GeneratedMessageLite.Builder<IntSeries, Builder>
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
                return new IntSeries();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "values_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001'";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<IntSeries> parser = PARSER;
                if (parser == null) {
                    synchronized (IntSeries.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            IntSeries>(DEFAULT_INSTANCE);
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

    private static final IntSeries DEFAULT_INSTANCE;
    static {
        IntSeries defaultInstance = new IntSeries();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                IntSeries.class, defaultInstance);
    }

    static IntSeries defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<IntSeries> PARSER;
}
