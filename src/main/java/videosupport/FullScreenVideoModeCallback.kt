package videosupport

import android.view.View
import android.webkit.WebChromeClient

/** Told when a web video enters or leaves full screen. */
interface FullScreenVideoModeCallback {
    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)

    fun onHideCustomView()
}
