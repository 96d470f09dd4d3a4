/*
 * Converts PrivacyAPIResponse to and from JSON by hand. fromJson matches keys against a fixed
 * options table and stores each value in a nullable local. It builds the object only after the
 * closing brace, once every field is known to be present. toJson writes the four keys in a fixed
 * order through the same list and int adapters. The options order sets the indices that selectName
 * returns, so it has to stay aligned with the when branches.
 */
package com.lanrilor.privacy.datamodels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ## Moshi library generated code
 *
 * JSON adapter implementation class generated for JSON mapping.
 *
 * Adapter for [PrivacyAPIResponse] object used when parsing JSON files or objects containing fields
 * defined in [PrivacyAPIResponse].
 */
class PrivacyAPIResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyAPIResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "WhatWeCannotSee",
        "WhatWeCollect",
        "HowWeCanProtectYou",
        "OwnershipTypeMask"
    )

    /**
     * One adapter serves all three lists because they share the element type; the field name only
     * labels lookup errors.
     */
    private val listAdapter: JsonAdapter<List<PrivacyItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PrivacyItem::class.java
            ),
            emptySet(),
            "whatWeCannotSee"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "ownershipTypeMask"
        )

    @Suppress("UNCHECKED_CAST", "ThrowableNotThrown")
    override fun fromJson(reader: JsonReader): PrivacyAPIResponse {
        reader.beginObject()
        // A local still null after the loop means its key never appeared; that check runs only
        // when the object has been read.
        var whatWeCannotSee: List<PrivacyItem>? = null
        var whatWeCollect: List<PrivacyItem>? = null
        var howWeCanProtectYou: List<PrivacyItem>? = null
        var ownershipTypeMask: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once; a key that appears twice
                // keeps the later value.
                0 -> whatWeCannotSee = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whatWeCannotSee", "WhatWeCannotSee", reader)
                1 -> whatWeCollect = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whatWeCollect", "WhatWeCollect", reader)
                2 -> howWeCanProtectYou = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("howWeCanProtectYou", "HowWeCanProtectYou", reader)
                3 -> ownershipTypeMask = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownershipTypeMask", "OwnershipTypeMask", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen throws missingProperty, checked in parameter order, so when several
        // are absent the error names the earliest of them, starting with whatWeCannotSee.
        return PrivacyAPIResponse(
            whatWeCannotSee = whatWeCannotSee ?: throw Util.missingProperty("whatWeCannotSee", "WhatWeCannotSee", reader),
            whatWeCollect = whatWeCollect ?: throw Util.missingProperty("whatWeCollect", "WhatWeCollect", reader),
            howWeCanProtectYou = howWeCanProtectYou ?: throw Util.missingProperty("howWeCanProtectYou", "HowWeCanProtectYou", reader),
            ownershipTypeMask = ownershipTypeMask ?: throw Util.missingProperty("ownershipTypeMask", "OwnershipTypeMask", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivacyAPIResponse?) {
        // Null is rejected here; wrapping the adapter with nullSafe() lets the wrapper write null
        // itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("WhatWeCannotSee")
        listAdapter.toJson(writer, value_.whatWeCannotSee)
        writer.name("WhatWeCollect")
        listAdapter.toJson(writer, value_.whatWeCollect)
        writer.name("HowWeCanProtectYou")
        listAdapter.toJson(writer, value_.howWeCanProtectYou)
        writer.name("OwnershipTypeMask")
        intAdapter.toJson(writer, value_.ownershipTypeMask)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(")
        .append("PrivacyAPIResponse")
        .append(')')
        .toString()
}
