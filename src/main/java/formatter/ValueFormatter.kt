package formatter

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement

/** Turns a raw value into the JSON an analytic carries. */
object ValueFormatter {
    fun format(value: String): JsonElement = Json.encodeToJsonElement(value)
}
