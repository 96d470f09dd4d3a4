package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;
import com.google.protobuf.GeneratedMessageLite;

public final class FieldValueMessage extends
    GeneratedMessageLite<app.proto.FieldValueMessage, app.proto.FieldValueMessage.Builder> implements MessageLiteOrBuilder {
  // Field number of the value currently held in fieldType_, 0 when none is set.
  private int fieldTypeCase_ = 0;
  private Object fieldType_;

  private static final app.proto.FieldValueMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new app.proto.FieldValueMessage();
    GeneratedMessageLite.registerDefaultInstance(app.proto.FieldValueMessage.class, DEFAULT_INSTANCE);
  }

  private FieldValueMessage() {
  }

  static void setBooleanValueFromBuilder(app.proto.FieldValueMessage message, boolean value) {
    message.setBooleanValue(value);
  }

  static void setBytesValueFromBuilder(app.proto.FieldValueMessage message, Timestamp value) {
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
    return (app.proto.FieldValueMessage.Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private void setBooleanValue(boolean value) {
    fieldTypeCase_ = 15;
    fieldType_ = value;
  }

  private void setBytesValue(Timestamp value) {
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
      GeneratedMessageLite.Builder<
          app.proto.FieldValueMessage,
          app.proto.FieldValueMessage.Builder> implements
      MessageLiteOrBuilder {

    private Builder() {
      super(app.proto.FieldValueMessage.getDefaultInstanceInternal());
    }

    public Builder setBooleanValue(boolean value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setBooleanValueFromBuilder(instance, value);
      return this;
    }

    public Builder setBytesValue(Timestamp value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setBytesValueFromBuilder(instance, value);
      return this;
    }

    public Builder setDoubleValue(double value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setDoubleValueFromBuilder(instance, value);
      return this;
    }

    public Builder setFloatValue(float value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setFloatValueFromBuilder(instance, value);
      return this;
    }

    public Builder setIntValue(int value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setIntValueFromBuilder(instance, value);
      return this;
    }

    public Builder setLongValue(long value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setLongValueFromBuilder(instance, value);
      return this;
    }

    public Builder setStringValue(String value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setStringValueFromBuilder(instance, value);
      return this;
    }

    public Builder setStringListValue(app.proto.StringList value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setStringListValueFromBuilder(instance, value);
      return this;
    }

    public Builder setSecondaryStringValue(String value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setSecondaryStringValueFromBuilder(instance, value);
      return this;
    }

    public Builder setRangeValue(app.proto.LongRangeMessage value) {
      copyOnWrite();
      app.proto.FieldValueMessage.setRangeValueFromBuilder(instance, value);
      return this;
    }
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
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
            Timestamp.class,
            app.proto.StringListMessage.class,
            app.proto.IntSeries.class,
            app.proto.StringList.class,
            app.proto.IntList.class,
            app.proto.LongRangeMessage.class,
            app.proto.ValueList.class,
            app.proto.AttributeMapList.class,
        };
        String info =
            "\u0000\u000f\u0001\u0000\n\u001a\u000f\u0000\u0000\u0000\n\u023b\u0000\u000b7\u0000\u000c5\u0000\r4\u0000\u000e3\u0000\u000f:\u0000\u0010<\u0000\u0011<\u0000\u0012<\u0000\u0015<\u0000\u0016<\u0000\u0017<\u0000\u0018<\u0000\u0019<\u0000\u001a\u023b\u0000";
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<app.proto.FieldValueMessage> parser = app.proto.FieldValueMessage.parser;
        if (parser == null) {
          synchronized (app.proto.FieldValueMessage.class) {
            parser = app.proto.FieldValueMessage.parser;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<FieldValueMessage>(DEFAULT_INSTANCE);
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

  private static volatile Parser<app.proto.FieldValueMessage> parser;
}
