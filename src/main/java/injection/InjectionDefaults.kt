package injection

/** The configuration a status report starts from when nothing was injected. */
object InjectionDefaults {
    val CONFIG: Map<String, Any> = emptyMap()
}
