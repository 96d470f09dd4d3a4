package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class NamedValue extends
        GeneratedMessageLite<NamedValue, NamedValue.Builder> implements
        MessageLiteOrBuilder {
    private NamedValue() {
    }

    private String name_ = "";

    public static final class Builder extends
            GeneratedMessageLite.Builder<NamedValue, Builder>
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
                return new NamedValue();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "name_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<NamedValue> parser = PARSER;
                if (parser == null) {
                    synchronized (NamedValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            NamedValue>(DEFAULT_INSTANCE);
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

    private static final NamedValue DEFAULT_INSTANCE;
    static {
        NamedValue defaultInstance = new NamedValue();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                NamedValue.class, defaultInstance);
    }

    static NamedValue defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<NamedValue> PARSER;
}
