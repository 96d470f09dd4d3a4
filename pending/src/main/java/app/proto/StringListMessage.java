package app.proto;

import V4.A_2;
import V4.U_2;
import V4.b0_2;
import V4.y_2;

public final class StringListMessage extends y_2<app.proto.StringListMessage, app.proto.StringListMessage.Builder> implements
    U_2 {

  private static final app.proto.StringListMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new app.proto.StringListMessage();
    y_2.T(app.proto.StringListMessage.class, DEFAULT_INSTANCE);
  }

  private A_2.i_2<String> value_ = y_2.C();

  private StringListMessage() {
  }

  static app.proto.StringListMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends y_2.a_2<app.proto.StringListMessage, app.proto.StringListMessage.Builder> implements U_2 {

    private Builder() {
      super(app.proto.StringListMessage.getDefaultInstance());
    }
  }

  @Override
  public final Object z(y_2.f_2 method, Object arg1, Object arg2) {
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
            "";
        return y_2.O(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        b0_2<app.proto.StringListMessage> parser = app.proto.StringListMessage.parser;
        if (parser == null) {
          synchronized (app.proto.StringListMessage.class) {
            parser = app.proto.StringListMessage.parser;
            if (parser == null) {
              parser = new y_2.b_2<StringListMessage>(DEFAULT_INSTANCE);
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

  private static volatile b0_2<app.proto.StringListMessage> parser;
}
