/*
 * Renders a StatusReport as one pretty-printed JSON object with a fixed set of sections.
 * buildReport builds a Json that uses AnyToJsonSerializer as the contextual serializer for Any. It
 * then runs each section renderer in turn and keys the results by their ReportKey strings. A
 * section that throws is replaced by an error message, so one bad section does not stop the rest.
 */
package telemetry.core

import android.util.Log
import app.report.StatusReport
import app.report.StatusReport.ReportKey
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.modules.SerializersModule

fun StatusReport.buildReport(): String {
    val json = Json { configureJson(this) }

    // Renderers are lambdas so that each runs inside its own try, and the order of this list sets
    // the key order in the output.
    val sections = listOf<Pair<ReportKey, () -> JsonElement>>(
        ReportKey.INJECTED_CONFIG to { injectedConfigSection(json, this) },
        ReportKey.PERMISSIONS to { permissionsSection(json, this) },
        ReportKey.SDK_INITIALIZED to { sdkInitializedSection(this) },
        ReportKey.SDK_VERSION to { sdkVersionSection(this) },
        ReportKey.TELEMETRY_MODULE_REPORT to { telemetryModuleSection(json, this) }
    )

    val statusReport =
        mutableMapOf<String, JsonElement>()

    for ((key, renderer) in sections) {
        try {
            statusReport[key.key] = renderer()
        } catch (e: Exception) {
            Log.e("StatusReportGenerator", "Error serializing section $key: ${e.message}")
            statusReport[key.key] = JsonPrimitive("Error serializing section: ${e.message}")
        }
    }

    return json.encodeToString(
        MapSerializer(String.serializer(), JsonElement.serializer()),
        statusReport
    )
}

private fun configureJson(builder: JsonBuilder) {
    builder.isLenient = true
    builder.prettyPrint = true
    builder.explicitNulls = false
    builder.ignoreUnknownKeys = true
    // Lets Any values inside the report encode through AnyToJsonSerializer.
    builder.serializersModule = SerializersModule {
        contextual(Any::class, AnyToJsonSerializer)
    }
}

/**
 * Config values of any type go through AnyToJsonSerializer, so unsupported types become strings
 * rather than errors.
 */
private fun injectedConfigSection(json: Json, report: StatusReport): JsonElement =
    json.encodeToJsonElement(
        MapSerializer(String.serializer(), AnyToJsonSerializer),
        report.injectedConfig
    )

private fun permissionsSection(json: Json, report: StatusReport): JsonElement =
    json.encodeToJsonElement(
        MapSerializer(String.serializer(), String.serializer()),
        report.permissions
    )

private fun sdkInitializedSection(report: StatusReport): JsonElement =
    JsonPrimitive(report.sdkInitialized)

private fun sdkVersionSection(report: StatusReport): JsonElement =
    JsonPrimitive(report.sdkVersion)

/**
 * An array or primitive is replaced by {}. Text that fails to parse throws, and buildReport
 * reports it as an error string.
 */
private fun telemetryModuleSection(json: Json, report: StatusReport): JsonElement {
    val raw = report.telemetryModuleReport ?: ""
    val parsed = json.parseToJsonElement(raw)

    // If it's not an object, fall back to an empty object.
    return if (parsed is JsonObject) parsed else JsonObject(emptyMap())
}
