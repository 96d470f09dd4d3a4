/*
 * Wraps a video binding whose WebBasedVideoView loads a video page and switches between the web
 * view and two icon views depending on whether the load failed. A custom WebViewClient blocks
 * every navigation the page requests. It tracks a per-load error flag from onPageStarted through
 * onReceivedError to onPageFinished. It forwards start, finish and error events to
 * VideoLoadCallback listeners. Listeners live in a synchronized list, and each fan-out holds that
 * list's lock while iterating.
 */
package com.lanrilor.visionux.ui.components.video

import resources.StringRes
import app.databinding.VideoViewBinding
import videosupport.VideoLoadCallback
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast
import logging.Log2
import logging.LogLevel
import java.util.Collections

class WebBasedVideoLayout(context: Context, attrs: AttributeSet?) : FrameLayout(
    context, attrs
) {
    private val tag = "WebBasedVideoLayout"

    lateinit var binding: VideoViewBinding
        private set
    /**
     * The wrapper makes each add atomic, but iteration still needs the explicit lock taken in the
     * notify methods.
     */
    internal val videoLoadCallbackListeners: MutableList<VideoLoadCallback> = Collections.synchronizedList(ArrayList())
    var userClickOnVideoBlocked = false
        private set

    init {
        initBinding(context)
    }

    private fun setupWebViewClient() {
        binding.videoView.webViewClient = object : WebViewClient() {

            // This flag is reset when each page load starts.
            private var hasError = false

            // Returning true cancels every navigation; this overload also shows a toast, while the
            // String overload below blocks silently.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                Log2.info(
                    LogLevel.DEFAULT,
                    tag,
                    "Blocking user from redirecting to another URL"
                )
                Toast.makeText(
                    context,
                    StringRes.redirectBlocked,
                    Toast.LENGTH_SHORT
                ).show()
                return true
            }

            // The deprecated String-based overload, also returning true so nothing is navigated
            // through it either.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // On success the web view replaces both icons; on failure the web view and
                // firstIcon are hidden and secondIcon shows as the error placeholder.
                if (hasError.not()) {
                    Log2.debug(LogLevel.DEFAULT, tag, "Video rendered fine. Showing webView")
                    binding.videoView.visibility = VISIBLE
                    binding.firstIcon.visibility = GONE
                    binding.secondIcon.visibility = GONE
                } else {
                    Log2.debug(
                        LogLevel.DEFAULT,
                        tag,
                        "Error loading video. Showing error placeHolder"
                    )
                    binding.videoView.visibility = GONE
                    binding.firstIcon.visibility = GONE
                    binding.secondIcon.visibility = VISIBLE
                }

                Log2.debug(LogLevel.DEFAULT, tag, "finished loading page $url")
                // Listeners are told the page finished whether or not it failed, and any error has
                // already reached them through onError.
                notifyPageFinished(url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Cleared on each start so an error from a previous load cannot hide a later
                // successful one.
                hasError = false
                Log2.debug(LogLevel.DEFAULT, tag, "started loading page $url")
                notifyPageStarted(url)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Log2.error(
                    LogLevel.DEFAULT,
                    tag,
                    "error with code ${error?.errorCode}, and description ${error?.description} attempting to load ${request?.url}"
                )
                // lastLoadedUrl is the raw string given to loadVideo, so only an exact string
                // match with the failing request's URL counts.
                if (request?.isForMainFrame == true || request?.url?.toString() == binding.videoView.lastLoadedUrl) {
                    hasError = true
                }
                // This overload also reports failed subresources. Only a failure of the page or of
                // the video's own frame marks the whole load as an error.
                notifyVideoLoadError(request?.url?.toString(),error?.errorCode, error?.description?.toString())
            }

            // Called for every reported error, including subresource failures that leave hasError
            // false.
            private fun notifyVideoLoadError(url: String?,code: Int?, description: String?){
                // Holding the list's own monitor keeps concurrent adds from changing the list
                // during forEach.
                synchronized(videoLoadCallbackListeners){
                    videoLoadCallbackListeners.forEach{
                        it.onError(url, code, description)
                    }
                }
            }
            private fun notifyPageFinished(url: String?){
                synchronized(videoLoadCallbackListeners){
                    videoLoadCallbackListeners.forEach{
                        it.onPageFinished(url)
                    }
                }
            }

            private fun notifyPageStarted(url: String?){
                synchronized(videoLoadCallbackListeners){
                    videoLoadCallbackListeners.forEach{
                        it.onPageStarted(url)
                    }
                }
            }
        }
    }

    /**
     * Instantiate the binding object in the init block
     */
    private fun initBinding(context: Context) {
        // Inflated without a parent and added manually; the client is installed afterwards because
        // it needs binding.videoView.
        binding = VideoViewBinding.inflate(LayoutInflater.from(context))
        this.addView(binding.root)
        setupWebViewClient()
    }

    /**
     * Returns the list's add result. Duplicates are accepted, so a listener added twice is
     * notified twice.
     */
    fun addVideoLoadCallbackListener(listener: VideoLoadCallback) : Boolean{
        return videoLoadCallbackListeners.add(listener)
    }

    fun setVideoUrl(url: String) {
        // Delegates to WebBasedVideoView.loadVideo, which also records the lastLoadedUrl used by
        // the error check above.
        binding.videoView.loadVideo(url)
    }
}
