package logging

/** The level a component logs at. */
enum class LogLevel(val priority: Int) {
    DEFAULT(android.util.Log.INFO),
    DEBUG(android.util.Log.DEBUG),
    info(android.util.Log.INFO);

    companion object {
        /** Logs at the default level. */
        @JvmStatic
        fun log(tag: String?, message: String) = DEFAULT.log(tag, message)
    }
}

/** Logs the message at this level. */
fun LogLevel.log(tag: String?, message: String) {
    android.util.Log.println(priority, tag, message)
}
