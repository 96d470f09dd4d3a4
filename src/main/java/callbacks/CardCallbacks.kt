package callbacks

/** Told how a card's video loads and plays. */
interface CardCallbacks {
    fun onVideoUrlLoaded(url: String?)

    fun onVideoError(url: String?, errorCode: Int?, description: String?)

    fun onVideoPlaying(url: String?)
}
