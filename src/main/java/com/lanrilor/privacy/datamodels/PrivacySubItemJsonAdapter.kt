/*
 * Converts PrivacySubItem to and from a JSON object with the keys SubItemName, Label and
 * Description. fromJson accepts keys in any order and skips unknown ones. It requires non-null
 * SubItemName and Label but lets Description be absent or null. toJson writes all three keys in
 * that fixed order.
 */
package com.lanrilor.privacy.datamodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class PrivacySubItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivacySubItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("SubItemName", "Label",
      "Description")

  /**
   * Reused for title as well as identifier.
   */
  private val identifierAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val subTitleAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "subTitle")

  public override fun fromJson(reader: JsonReader): PrivacySubItem {
    var identifier: String? = null
    var title: String? = null
    var subTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          identifier = identifierAdapter.fromJson(reader)
          if (identifier == null) {
            throw Util.unexpectedNull("identifier", "SubItemName", reader)
          }
        }
        1 -> {
          title = identifierAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "Label", reader)
          }
        }
        // There is no null check here, so a JSON null and a missing Description both leave
        // subTitle null.
        2 -> {
          subTitle = subTitleAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // With no defaulted parameters, the constructor is called directly, without a mask or
    // reflection; a missing SubItemName or Label throws missingProperty.
    return PrivacySubItem(
        identifier = identifier ?: throw Util.missingProperty("identifier", "SubItemName", reader),
        title = title ?: throw Util.missingProperty("title", "Label", reader),
        subTitle = subTitle
    )
  }

  /**
   * A null PrivacySubItem throws here; wrap this adapter with nullSafe to write null.
   */
  public override fun toJson(writer: JsonWriter, value_: PrivacySubItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SubItemName")
    identifierAdapter.toJson(writer, value_.identifier)
    writer.name("Label")
    identifierAdapter.toJson(writer, value_.title)
    writer.name("Description")
    subTitleAdapter.toJson(writer, value_.subTitle)
    writer.endObject()
  }

  /**
   * 36 is the exact length of "GeneratedJsonAdapter(PrivacySubItem)": 21 + 14 + 1.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PrivacySubItem").append(')') }
}
