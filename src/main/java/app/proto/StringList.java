package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StringList extends
        GeneratedMessageLite<StringList, StringList.Builder> implements
        MessageLiteOrBuilder {
    private StringList() {
        values_ = emptyProtobufList();
    }

    private Internal.ProtobufList<String> values_;

    static void addAllValuesOf(
            StringList instance, Iterable values) {
        instance.addAllValues(values);
    }
    private void addAllValues(
            Iterable<String> values) {
        ensureValuesIsMutable();
        AbstractMessageLite.addAll(values, values_);
    }

    private void ensureValuesIsMutable() {
        Internal.ProtobufList<String> tmp = values_;
        if (!tmp.isModifiable()) {
            values_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<StringList, Builder>
            implements MessageLiteOrBuilder {
        // Construct using StringList.newBuilder()
        private Builder() {
            super(defaultInstance());
        }

        public Builder addAllValues(
                Iterable<String> values) {
            copyOnWrite();
            StringList.addAllValuesOf(instance, values);
            return this;
        }

    }
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StringList();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "values_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
                return newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is created on first use under the class lock.
                Parser<StringList> parser = PARSER;
                if (parser == null) {
                    synchronized (StringList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<
                                            StringList>(DEFAULT_INSTANCE);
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

    private static final StringList DEFAULT_INSTANCE;
    static {
        StringList defaultInstance = new StringList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                StringList.class, defaultInstance);
    }

    static StringList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StringList> PARSER;
}
