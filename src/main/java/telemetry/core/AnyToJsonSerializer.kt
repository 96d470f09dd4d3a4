/*
 * Converts arbitrary Kotlin values into JSON trees for kotlinx.serialization, and only in the
 * encode direction. serialize narrows the encoder to a JsonEncoder and hands it the element built
 * by the recursive toJsonElement. That function maps null, primitives, maps, iterables and object
 * arrays by structure and turns anything else into a string. The object keeps no state, so it can
 * be registered as the contextual serializer for Any.
 */
package telemetry.core

import android.util.Log
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Serializes arbitrary values to JSON by converting them to [JsonElement]s.
 */
object AnyToJsonSerializer : KSerializer<Any> {
    /**
     * The CONTEXTUAL kind marks the element as having no fixed schema; each value decides its own
     * shape when it is encoded.
     */
    @OptIn(InternalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildSerialDescriptor("AnyToJsonSerializer", SerialKind.CONTEXTUAL)

    override fun serialize(encoder: Encoder, value: Any) {
        // Only JSON formats can take a prebuilt JsonElement, so any other encoder is rejected with
        // a SerializationException.
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("AnyAsJsonElementSerializer can only be used with JSON")
        jsonEncoder.encodeJsonElement(toJsonElement(value))
    }

    override fun deserialize(decoder: Decoder): Any {
        throw UnsupportedOperationException("Deserialization is not supported for Any type.")
    }

    /**
     * Works recursively: mapOf("a" to 1, 2 to "x", "l" to listOf(true, null)) becomes
     * {"a":1,"l":[true,null]}. Primitive arrays such as IntArray are not Array<*>, so they reach
     * the toString fallback.
     */
    private fun toJsonElement(value: Any?): JsonElement {
        return try {
            when (value) {
                null -> JsonNull
                is JsonElement -> value
                is String -> JsonPrimitive(value)
                is Number -> JsonPrimitive(value)
                is Boolean -> JsonPrimitive(value)
                is Map<*, *> -> {
                    // Entries with non-String keys are skipped.
                    val contentMap = value.mapNotNull { (k, v) ->
                        val keyStr = k as? String ?: return@mapNotNull null
                        keyStr to toJsonElement(v)
                    }.toMap()
                    JsonObject(contentMap)
                }
                is Iterable<*> -> {
                    JsonArray(value.map { toJsonElement(it) })
                }
                is Array<*> -> {
                    JsonArray(value.map { toJsonElement(it) })
                }
                else -> {
                    // Fallback: convert other types to their string form
                    JsonPrimitive(value.toString())
                }
            }
        } catch (e: Throwable) {
            // Each nested call has its own catch, so a failing child becomes JsonNull only in its
            // own position and its siblings are kept.
            Log.e("AnyToJsonSerializer",
                "Failed to convert value to JsonElement", e)
            JsonNull
        }
    }
}
