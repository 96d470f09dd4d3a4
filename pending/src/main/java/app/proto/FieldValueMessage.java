package app.proto;

import V4.U_2;
import V4.b0_2;
import V4.o0_2;
import V4.y_2;

public final class FieldValueMessage extends
    y_2<app.proto.FieldValueMessage, app.proto.FieldValueMessage.Builder> implements U_2 {
  // Field number of the value currently held in fieldType_, 0 when none is set.
  private int fieldTypeCase_ = 0;
  private Object fieldType_;

  private static final app.proto.FieldValueMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new app.proto.FieldValueMessage();
    y_2.T(app.proto.FieldValueMessage.class, DEFAULT_INSTANCE);
  }

  private FieldValueMessage() {
  }

  static void setBooleanValueFromBuilder(app.proto.FieldValueMessage message, boolean value) {
    message.setBooleanValue(value);
  }

  static void setBytesValueFromBuilder(app.proto.FieldValueMessage message, o0_2 value) {
    message.setBytesValue(value);
  }

  static void setDoubleValueFromBuilder(app.proto.FieldValueMessage message, double value) {
    message.setDoubleValue(value);
  }

  static void setFloatValueFromBuilder(app.proto.FieldValueMessage message, float value) {
    message.setFloatValue(value);
  }

  static void setIntValueFromBuilder(app.proto.FieldValueMessage message, int value) {
    message.setIntValue(value);
  }

  static void setLongValueFromBuilder(app.proto.FieldValueMessage message, long value) {
    message.setLongValue(value);
  }

  static void setStringValueFromBuilder(app.proto.FieldValueMessage message, String value) {
    message.setStringValue(value);
  }

  static void setStringListValueFromBuilder(app.proto.FieldValueMessage message, app.proto.StringList value) {
    message.setStringListValue(value);
  }

  static void setSecondaryStringValueFromBuilder(app.proto.FieldValueMessage message, String value) {
    message.setSecondaryStringValue(value);
  }

  static void setRangeValueFromBuilder(app.proto.FieldValueMessage message, app.proto.LongRangeMessage value) {
    message.setRangeValue(value);
  }

  static app.proto.FieldValueMessage getDefaultInstanceInternal() {
    return DEFAULT_INSTANCE;
  }

  public static app.proto.FieldValueMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static app.proto.FieldValueMessage.Builder newBuilder() {
    return (app.proto.FieldValueMessage.Builder) DEFAULT_INSTANCE.x();
  }

  private void setBooleanValue(boolean value) {
    fieldTypeCase_ = 15;
    fieldType_ = value;
  }

  private void setBytesValue(o0_2 value) {
    value.getClass();
    fieldType_ = value;
    fieldTypeCase_ = 16;
  }

  private void setDoubleValue(double value) {
    fieldTypeCase_ = 14;
    fieldType_ = value;
  }

  private void setFloatValue(float value) {
    fieldTypeCase_ = 13;
    fieldType_ = value;
  }

  private void setIntValue(int value) {
    fieldTypeCase_ = 11;
    fieldType_ = value;
  }

  private void setLongValue(long value) {
    fieldTypeCase_ = 12;
    fieldType_ = value;
  }

  private void setStringValue(String value) {
    value.getClass();
    fieldTypeCase_ = 10;
    fieldType_ = value;
  }

  private void setStringListValue(app.proto.StringList value) {
    value.getClass();
    fieldType_ = value;
    fieldTypeCase_ = 21;
  }

  private void setSecondaryStringValue(String value) {
    value.getClass();
    fieldTypeCase_ = 26;
    fieldType_ = value;
  }

  private void setRangeValue(app.proto.LongRangeMessage value) {
    value.getClass();
    fieldType_ = value;
    fieldTypeCase_ = 23;
  }

  public String getStringValue() {
    if (fieldTypeCase_ == 10) {
      return (String) fieldType_;
    }
    return "";
  }

  public static final class Builder extends
      y_2.a_2<
          app.proto.FieldValueMessage,
          app.proto.FieldValueMessage.Builder> implements
      U_2 {

    private Builder() {
      super(app.proto.FieldValueMessage.getDefaultInstanceInternal());
    }

    public Builder setBooleanValue(boolean value) {
      t();
      app.proto.FieldValueMessage.setBooleanValueFromBuilder(p, value);
      return this;
    }

    public Builder setBytesValue(o0_2 value) {
      t();
      app.proto.FieldValueMessage.setBytesValueFromBuilder(p, value);
      return this;
    }

    public Builder setDoubleValue(double value) {
      t();
      app.proto.FieldValueMessage.setDoubleValueFromBuilder(p, value);
      return this;
    }

    public Builder setFloatValue(float value) {
      t();
      app.proto.FieldValueMessage.setFloatValueFromBuilder(p, value);
      return this;
    }

    public Builder setIntValue(int value) {
      t();
      app.proto.FieldValueMessage.setIntValueFromBuilder(p, value);
      return this;
    }

    public Builder setLongValue(long value) {
      t();
      app.proto.FieldValueMessage.setLongValueFromBuilder(p, value);
      return this;
    }

    public Builder setStringValue(String value) {
      t();
      app.proto.FieldValueMessage.setStringValueFromBuilder(p, value);
      return this;
    }

    public Builder setStringListValue(app.proto.StringList value) {
      t();
      app.proto.FieldValueMessage.setStringListValueFromBuilder(p, value);
      return this;
    }

    public Builder setSecondaryStringValue(String value) {
      t();
      app.proto.FieldValueMessage.setSecondaryStringValueFromBuilder(p, value);
      return this;
    }

    public Builder setRangeValue(app.proto.LongRangeMessage value) {
      t();
      app.proto.FieldValueMessage.setRangeValueFromBuilder(p, value);
      return this;
    }
  }

  @Override
  public final Object z(y_2.f_2 method, Object arg1, Object arg2) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new app.proto.FieldValueMessage();
      }
      case NEW_BUILDER: {
        return new app.proto.FieldValueMessage.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "fieldType_",
            "fieldTypeCase_",
            o0_2.class,
            app.proto.StringListMessage.class,
            app.proto.IntSeries.class,
            app.proto.StringList.class,
            app.proto.IntList.class,
            app.proto.LongRangeMessage.class,
            app.proto.ValueList.class,
            app.proto.AttributeMapList.class,
        };
        String info =
            "";
        return y_2.O(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        b0_2<app.proto.FieldValueMessage> parser = app.proto.FieldValueMessage.parser;
        if (parser == null) {
          synchronized (app.proto.FieldValueMessage.class) {
            parser = app.proto.FieldValueMessage.parser;
            if (parser == null) {
              parser = new y_2.b_2<FieldValueMessage>(DEFAULT_INSTANCE);
              app.proto.FieldValueMessage.parser = parser;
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

  private static volatile b0_2<app.proto.FieldValueMessage> parser;
}
