/*
 * Moshi adapter that reads a JSON array into a collection made by the supplied factory and writes
 * any collection back as an array, passing every element to the adapter Moshi resolves for the
 * item class.
 */
package com.lanrilor.privacy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes a JSON array as a collection created by [createEmptyCollection]; null elements are skipped when reading.
 */
class GenericCollectionAdapter<TItem, TCollection : Collection<TItem>>(
    clazz: Class<TItem>,
    moshi: Moshi,
    private val createEmptyCollection: () -> TCollection) : JsonAdapter<TCollection>() {
    private val elementAdapter = moshi.adapter(clazz)
    override fun fromJson(reader: JsonReader): TCollection {
        // The factory must return a collection that accepts add, because an immutable one fails on
        // the first element.
        val collection = createEmptyCollection() as MutableCollection<TItem>
        reader.beginArray()
        while (reader.hasNext()) {
            // A null element adds nothing, so [1,null,2] reads as two items.
            elementAdapter.fromJson(reader)?.run(collection::add)
        }
        reader.endArray()
        return collection as TCollection
    }

    override fun toJson(writer: JsonWriter, value: TCollection?) {
        writer.beginArray()
        // A null collection is written as an empty array, not as JSON null.
        value?.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }
}
