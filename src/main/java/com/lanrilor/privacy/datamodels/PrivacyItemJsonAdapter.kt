/*
 * Converts PrivacyItem objects to and from JSON objects whose eight keys, such as ItemName and
 * SubItems, differ from the Kotlin property names. fromJson reads keys in any order into local
 * nullable variables and rejects explicit JSON nulls. It also uses a bit mask to track which of
 * the four list properties appeared. When all four appear, it calls the constructor directly;
 * otherwise it calls the defaults constructor through reflection, which it caches after the first
 * lookup. toJson writes all eight keys in a fixed order, using delegate adapters taken from the
 * given Moshi instance.
 */
package com.lanrilor.privacy.datamodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PrivacyItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivacyItem>() {
  /**
   * The position of each name in this list is the index selectName returns, so the order must
   * match the when branches in fromJson: 0 is ItemName and 7 is ProtectActionSubItemsList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ItemName",
      "ItemImageLabel", "ItemMainImageLabel", "SubItems", "SubItemsVisible",
      "CollectSubItemsList", "CannotSeeSubItemsList", "ProtectActionSubItemsList")

  /**
   * Shared by all three string properties; fromJson turns a JSON null read through it into an
   * error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  /**
   * One list adapter, reused for SubItems and for the three other list keys.
   */
  private val subItemsAdapter: JsonAdapter<List<PrivacySubItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PrivacySubItem::class.java),
      emptySet(), "subItems")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "subItemsVisible")

  /**
   * Filled lazily by fromJson; two threads may both look up the constructor, and either result is
   * stored.
   */
  @Volatile
  private var constructorCache: Constructor<PrivacyItem>? = null

  public override fun fromJson(reader: JsonReader): PrivacyItem {
    var identifier: String? = null
    var title: String? = null
    var subTitle: String? = null
    var subItems: List<PrivacySubItem>? = null
    var subItemsVisible: Boolean? = null
    var collectSubItemsList: List<PrivacySubItem>? = null
    var cannotSeeSubItemsList: List<PrivacySubItem>? = null
    var protectActionSubItemsList: List<PrivacySubItem>? = null
    // Starts with every bit set. Bits 3, 5, 6 and 7 match the positions of the four list
    // parameters and are cleared when that key is read, so a bit that is still set means the
    // constructor should use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated, the later value wins; clearing a mask bit twice has no further
      // effect.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their value, however deeply nested.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          identifier = stringAdapter.fromJson(reader)
          if (identifier == null) {
            throw Util.unexpectedNull("identifier", "ItemName", reader)
          }
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "ItemImageLabel", reader)
          }
        }
        2 -> {
          subTitle = stringAdapter.fromJson(reader)
          if (subTitle == null) {
            throw Util.unexpectedNull("subTitle", "ItemMainImageLabel", reader)
          }
        }
        3 -> {
          subItems = subItemsAdapter.fromJson(reader)
          if (subItems == null) {
            throw Util.unexpectedNull("subItems", "SubItems", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          subItemsVisible = booleanAdapter.fromJson(reader)
          if (subItemsVisible == null) {
            throw Util.unexpectedNull("subItemsVisible", "SubItemsVisible", reader)
          }
        }
        5 -> {
          collectSubItemsList = subItemsAdapter.fromJson(reader)
          if (collectSubItemsList == null) {
            throw Util.unexpectedNull("collectSubItemsList", "CollectSubItemsList", reader)
          }
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          cannotSeeSubItemsList = subItemsAdapter.fromJson(reader)
          if (cannotSeeSubItemsList == null) {
            throw Util.unexpectedNull("cannotSeeSubItemsList", "CannotSeeSubItemsList", reader)
          }
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          protectActionSubItemsList = subItemsAdapter.fromJson(reader)
          if (protectActionSubItemsList == null) {
            throw Util.unexpectedNull("protectActionSubItemsList", "ProtectActionSubItemsList",
                reader)
          }
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff17 is -1 with bits 3, 5, 6 and 7 cleared (8 + 32 + 64 + 128 = 232), so all four
    // lists were read. With only SubItems and CollectSubItemsList present, the mask is 0xffffffd7:
    // bits 6 and 7 stay set, and the else branch runs. The string and Boolean properties have no
    // mask bit and throw missingProperty in either branch.
    if (mask == 0xffffff17.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PrivacyItem(
          identifier = identifier ?: throw Util.missingProperty("identifier", "ItemName", reader),
          title = title ?: throw Util.missingProperty("title", "ItemImageLabel", reader),
          subTitle = subTitle ?: throw Util.missingProperty("subTitle", "ItemMainImageLabel",
              reader),
          subItems = subItems as List<PrivacySubItem>,
          subItemsVisible =
              subItemsVisible ?: throw Util.missingProperty("subItemsVisible", "SubItemsVisible",
              reader),
          collectSubItemsList = collectSubItemsList as List<PrivacySubItem>,
          cannotSeeSubItemsList = cannotSeeSubItemsList as List<PrivacySubItem>,
          protectActionSubItemsList = protectActionSubItemsList as List<PrivacySubItem>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PrivacyItem> = this.constructorCache ?: PrivacyItem::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          List::class.java,
          List::class.java,
          List::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // The arguments follow the parameter types looked up above: eight property values, then the
      // mask, then null for the marker parameter. Lists absent from the input are passed as null,
      // and their set mask bits make the constructor use defaults instead.
      return localConstructor.newInstance(
          identifier ?: throw Util.missingProperty("identifier", "ItemName", reader),
          title ?: throw Util.missingProperty("title", "ItemImageLabel", reader),
          subTitle ?: throw Util.missingProperty("subTitle", "ItemMainImageLabel", reader),
          subItems,
          subItemsVisible ?: throw Util.missingProperty("subItemsVisible", "SubItemsVisible",
              reader),
          collectSubItemsList,
          cannotSeeSubItemsList,
          protectActionSubItemsList,
          mask,
          null
      )
    }
  }

  /**
   * Throws instead of writing JSON null; wrapping this adapter with nullSafe lets a null
   * PrivacyItem be written.
   */
  public override fun toJson(writer: JsonWriter, value_: PrivacyItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in the same order as options, whichever keys the input
    // JSON had.
    writer.beginObject()
    writer.name("ItemName")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("ItemImageLabel")
    stringAdapter.toJson(writer, value_.title)
    writer.name("ItemMainImageLabel")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("SubItems")
    subItemsAdapter.toJson(writer, value_.subItems)
    writer.name("SubItemsVisible")
    booleanAdapter.toJson(writer, value_.subItemsVisible)
    writer.name("CollectSubItemsList")
    subItemsAdapter.toJson(writer, value_.collectSubItemsList)
    writer.name("CannotSeeSubItemsList")
    subItemsAdapter.toJson(writer, value_.cannotSeeSubItemsList)
    writer.name("ProtectActionSubItemsList")
    subItemsAdapter.toJson(writer, value_.protectActionSubItemsList)
    writer.endObject()
  }

  /**
   * 33 is the exact length of "GeneratedJsonAdapter(PrivacyItem)": 21 + 11 + 1.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PrivacyItem").append(')')
  }
}
