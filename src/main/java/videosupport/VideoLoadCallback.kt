package videosupport

/** Told how a web video's page loads. */
interface VideoLoadCallback {
    fun onError(url: String?, code: Int?, description: String?)

    fun onPageFinished(url: String?)

    fun onPageStarted(url: String?)
}
