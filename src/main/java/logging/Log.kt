package logging

/** The components' log, on Android's. */
object Log {
    @JvmStatic
    fun d(tag: String?, message: String) {
        android.util.Log.d(tag, message)
    }

    @JvmStatic
    fun v(tag: String?, message: String) {
        android.util.Log.v(tag, message)
    }

    @JvmStatic
    fun w(tag: String?, message: String) {
        android.util.Log.w(tag, message)
    }
}
