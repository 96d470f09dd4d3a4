package logging

/** The components' log, on Android's. */
object Log {
    @JvmStatic
    fun w(tag: String?, message: String) {
        android.util.Log.w(tag, message)
    }
}
