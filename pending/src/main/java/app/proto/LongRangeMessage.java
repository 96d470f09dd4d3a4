package app.proto;

import V4.U_2;
import V4.b0_2;
import V4.y_2;

public final class LongRangeMessage extends
    y_2<app.proto.LongRangeMessage, app.proto.LongRangeMessage.Builder> implements U_2 {

  private static final app.proto.LongRangeMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new app.proto.LongRangeMessage();
    y_2.T(app.proto.LongRangeMessage.class, DEFAULT_INSTANCE);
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
    return (app.proto.LongRangeMessage.Builder) DEFAULT_INSTANCE.x();
  }

  public static final class Builder extends y_2.a_2<
      app.proto.LongRangeMessage, app.proto.LongRangeMessage.Builder> implements
      U_2 {

    private Builder() {
      super(app.proto.LongRangeMessage.getDefaultInstanceInternal());
    }

    public Builder setStart(long value) {
      t();
      app.proto.LongRangeMessage.setStartFromBuilder(p, value);
      return this;
    }

    public Builder setEnd(long value) {
      t();
      app.proto.LongRangeMessage.setEndFromBuilder(p, value);
      return this;
    }
  }

  @Override
  public final Object z(y_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.proto.LongRangeMessage();
      }
      case NEW_BUILDER: {
        return new app.proto.LongRangeMessage.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "",
            "",
        };
        String info =
            "";
        return y_2.O(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        b0_2<app.proto.LongRangeMessage> parser = app.proto.LongRangeMessage.parser;
        if (parser == null) {
          synchronized (app.proto.LongRangeMessage.class) {
            parser = app.proto.LongRangeMessage.parser;
            if (parser == null) {
              parser = new y_2.b_2<LongRangeMessage>(DEFAULT_INSTANCE);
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

  private static volatile b0_2<app.proto.LongRangeMessage> parser;
}
