/*
 * Wraps android.util.Log in static functions that Java can call. The variants that take a level
 * prefix the message with the level's name in brackets, while log routes by the level's own
 * priority.
 */
package logging

/** The components' log, with or without a level per call site, on Android's. */
object Log2 {
    @JvmStatic
    fun d(tag: String?, message: String) {
        android.util.Log.d(tag, message)
    }

    @JvmStatic
    fun v(tag: String?, message: String) {
        android.util.Log.v(tag, message)
    }

    @JvmStatic
    fun debug(level: LogLevel, tag: String?, message: String) {
        // The Android priority is always debug here, and the level only changes the prefix; for
        // example, LogLevel.DEFAULT with "msg" logs "[DEFAULT] msg".
        android.util.Log.d(tag, "[$level] $message")
    }

    @JvmStatic
    fun error(level: LogLevel, tag: String?, message: String) {
        android.util.Log.e(tag, "[$level] $message")
    }

    @JvmStatic
    fun info(level: LogLevel, tag: String?, message: String) {
        android.util.Log.i(tag, "[$level] $message")
    }

    @JvmStatic
    fun log(level: LogLevel, tag: String?, message: String) {
        // Unlike the others, this adds no prefix and takes the priority from the level, so DEBUG
        // logs at debug and DEFAULT logs at info.
        android.util.Log.println(level.priority, tag, message)
    }

    @JvmStatic
    fun warn(level: LogLevel, tag: String?, message: String) {
        android.util.Log.w(tag, "[$level] $message")
    }

    @JvmStatic
    fun w(tag: String?, message: String) {
        android.util.Log.w(tag, message)
    }

    @JvmStatic
    fun debug(tag: String?, message: String) = debug(LogLevel.DEBUG, tag, message)

    @JvmStatic
    fun info(tag: String?, message: String) = info(LogLevel.DEFAULT, tag, message)

    @JvmStatic
    fun warn(tag: String?, message: String) = warn(LogLevel.DEFAULT, tag, message)

    /**
     * Same as warn, under a second name.
     */
    @JvmStatic
    fun warning(tag: String?, message: String) = warn(LogLevel.DEFAULT, tag, message)

    @JvmStatic
    fun error(tag: String?, message: String) = error(LogLevel.DEFAULT, tag, message)
}
