package app.proto;

import V4.L_2;
import V4.v0_2;

public abstract class FieldTypeExtensions {

  public static final L_2 fieldTypeDescriptor =
      L_2.d(
          v0_2.b_2.STRING,
          "",
          v0_2.b_2.MESSAGE,
          app.proto.FieldValueMessage.getDefaultInstance());
}
