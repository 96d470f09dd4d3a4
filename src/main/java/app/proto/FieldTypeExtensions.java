/*
 * Declares a MapEntryLite prototype with the same key and value types and defaults as the one in
 * FieldTypeDescriptors.
 */
package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

public abstract class FieldTypeExtensions {

  /**
   * An entry whose value is missing gets the FieldValueMessage default instance.
   */
  public static final MapEntryLite fieldTypeDescriptor =
      MapEntryLite.newDefaultInstance(
          WireFormat.FieldType.STRING,
          "",
          WireFormat.FieldType.MESSAGE,
          app.proto.FieldValueMessage.getDefaultInstance());
}
