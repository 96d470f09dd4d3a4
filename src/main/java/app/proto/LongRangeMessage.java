package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite;

public final class LongRangeMessage extends
    GeneratedMessageLite<app.proto.LongRangeMessage, app.proto.LongRangeMessage.Builder> implements MessageLiteOrBuilder {

  private static final app.proto.LongRangeMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new app.proto.LongRangeMessage();
    GeneratedMessageLite.registerDefaultInstance(app.proto.LongRangeMessage.class, DEFAULT_INSTANCE);
  }

  private long start_;
  private long end_;

  private LongRangeMessage() {
  }

  static void setStartFromBuilder(app.proto.LongRangeMessage message, long value) {
    message.setStart(value);
  }

  static void setEndFromBuilder(app.proto.LongRangeMessage message, long value) {
    message.setEnd(value);
  }

  static app.proto.LongRangeMessage getDefaultInstanceInternal() {
    return DEFAULT_INSTANCE;
  }

  private void setStart(long value) {
    start_ = value;
  }

  private void setEnd(long value) {
    end_ = value;
  }

  public long getStart() {
    return start_;
  }

  public long getEnd() {
    return end_;
  }

  public static app.proto.LongRangeMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static app.proto.LongRangeMessage.Builder newBuilder() {
    return (app.proto.LongRangeMessage.Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends GeneratedMessageLite.Builder<
      app.proto.LongRangeMessage, app.proto.LongRangeMessage.Builder> implements
      MessageLiteOrBuilder {

    private Builder() {
      super(app.proto.LongRangeMessage.getDefaultInstanceInternal());
    }

    public Builder setStart(long value) {
      copyOnWrite();
      app.proto.LongRangeMessage.setStartFromBuilder(instance, value);
      return this;
    }

    public Builder setEnd(long value) {
      copyOnWrite();
      app.proto.LongRangeMessage.setEndFromBuilder(instance, value);
      return this;
    }
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.proto.LongRangeMessage();
      }
      case NEW_BUILDER: {
        return new app.proto.LongRangeMessage.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "start_",
            "end_",
        };
        String info =
            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0002";
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<app.proto.LongRangeMessage> parser = app.proto.LongRangeMessage.parser;
        if (parser == null) {
          synchronized (app.proto.LongRangeMessage.class) {
            parser = app.proto.LongRangeMessage.parser;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<LongRangeMessage>(DEFAULT_INSTANCE);
              app.proto.LongRangeMessage.parser = parser;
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

  private static volatile Parser<app.proto.LongRangeMessage> parser;
}
