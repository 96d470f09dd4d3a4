package logging

/** The components' log with a level per call site, on Android's. */
object Log2 {
    @JvmStatic
    fun d(tag: String?, message: String) {
        android.util.Log.d(tag, message)
    }

    @JvmStatic
    fun debug(level: LogLevel, tag: String?, message: String) {
        android.util.Log.d(tag, "[$level] $message")
    }

    @JvmStatic
    fun error(level: LogLevel, tag: String?, message: String) {
        android.util.Log.e(tag, "[$level] $message")
    }

    @JvmStatic
    fun info(level: LogLevel = LogLevel.DEFAULT, tag: String?, message: String) {
        android.util.Log.i(tag, "[$level] $message")
    }

    @JvmStatic
    fun log(level: LogLevel, tag: String?, message: String) {
        android.util.Log.println(level.priority, tag, message)
    }

    @JvmStatic
    fun warn(level: LogLevel = LogLevel.DEFAULT, tag: String?, message: String) {
        android.util.Log.w(tag, "[$level] $message")
    }

    @JvmStatic
    fun w(tag: String?, message: String) {
        android.util.Log.w(tag, message)
    }
}
