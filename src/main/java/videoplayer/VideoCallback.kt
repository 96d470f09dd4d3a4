package videoplayer

import videosupport.FullScreenVideoModeCallback
import videosupport.VideoLoadCallback

/**
 * A card's video listener: what the video view and its layout report (page loaded, error, full screen left) under
 * the card's names.
 */
interface VideoCallback : FullScreenVideoModeCallback, VideoLoadCallback {
    fun onVideoUrlLoaded(url: String?)

    fun onVideoError(url: String?, errorCode: Int?, description: String?)

    fun onVideoClosed()

    fun onVideoPlaying(url: String?)

    override fun onHideCustomView() = onVideoClosed()

    override fun onError(url: String?, code: Int?, description: String?) = onVideoError(url, code, description)

    override fun onPageFinished(url: String?) = onVideoUrlLoaded(url)

    override fun onPageStarted(url: String?) {
    }
}
