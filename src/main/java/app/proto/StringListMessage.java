package app.proto;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class StringListMessage extends GeneratedMessageLite<app.proto.StringListMessage, app.proto.StringListMessage.Builder> implements
    MessageLiteOrBuilder {

  private static final app.proto.StringListMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new app.proto.StringListMessage();
    GeneratedMessageLite.registerDefaultInstance(app.proto.StringListMessage.class, DEFAULT_INSTANCE);
  }

  private Internal.ProtobufList<String> value_ = GeneratedMessageLite.emptyProtobufList();

  private StringListMessage() {
  }

  static app.proto.StringListMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<app.proto.StringListMessage, app.proto.StringListMessage.Builder> implements MessageLiteOrBuilder {

    private Builder() {
      super(app.proto.StringListMessage.getDefaultInstance());
    }
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.proto.StringListMessage();
      }
      case NEW_BUILDER: {
        return new app.proto.StringListMessage.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "value_",
        };
        String info =
            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u021a";
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<app.proto.StringListMessage> parser = app.proto.StringListMessage.parser;
        if (parser == null) {
          synchronized (app.proto.StringListMessage.class) {
            parser = app.proto.StringListMessage.parser;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<StringListMessage>(DEFAULT_INSTANCE);
              app.proto.StringListMessage.parser = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      default:
        throw new NullPointerException();
    }
  }

  private static volatile Parser<app.proto.StringListMessage> parser;
}
