package app.report

import injection.InjectionDefaults

/**
 * A simple status report class with public mapping types to support reporting.
 */
data class StatusReport(
    val injectedConfig: Map<String, Any> = InjectionDefaults.CONFIG,
    val permissions: Map<String, String> = emptyMap(),
    val sdkInitialized: Boolean,
    val sdkVersion: String = "0.35.1-SNAPSHOT",
    val telemetryModuleReport: String?
) {
    // Field names of the report, used as keys.
    enum class ReportKey(val key: String) {
        /**
         * Each key string equals the matching StatusReport property name.
         */
        INJECTED_CONFIG("injectedConfig"),
        PERMISSIONS("permissions"),
        SDK_INITIALIZED("sdkInitialized"),
        SDK_VERSION("sdkVersion"),
        TELEMETRY_MODULE_REPORT("telemetryModuleReport");

        companion object {
            /**
             * Built once from every entry, so duplicate key strings would collapse into one.
             */
            private val allKeys = values().map(ReportKey::key).toSet()
        }
    }
}
