package logging

/** The level a component logs at. */
enum class LogLevel(val priority: Int) {
    DEFAULT(android.util.Log.INFO),
    DEBUG(android.util.Log.DEBUG)
}
