package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Operation extends
        GeneratedMessageLite<Operation, Operation.Builder> implements
        MessageLiteOrBuilder {
    private Operation() {
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<Operation, Builder>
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
                return new Operation();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                };
                String info =
                        "\u0000\u0000";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<Operation> parser = PARSER;
                if (parser == null) {
                    synchronized (Operation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            Operation>(DEFAULT_INSTANCE);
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

    private static final Operation DEFAULT_INSTANCE;
    static {
        Operation defaultInstance = new Operation();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                Operation.class, defaultInstance);
    }

    static Operation defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Operation> PARSER;
}
