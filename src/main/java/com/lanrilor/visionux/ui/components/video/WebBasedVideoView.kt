/*
 * Shows a video in a JavaScript-enabled MAMWebView by loading an HTML page that IFrameBuilder
 * builds from the video URL and a window height. At construction it runs UxssVulnerabilityHandler
 * on itself and keeps the result; when that result is true, onCreateWindow refuses new windows. A
 * WebChromeClient forwards full-screen enter and exit events to FullScreenVideoModeCallback
 * listeners held in a synchronized list.
 */
package com.lanrilor.visionux.ui.components.video

import videosupport.FullScreenVideoModeCallback
import videosupport.IFrameBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.microsoft.intune.mam.client.widget.MAMWebView
import security.UxssVulnerabilityHandler
import logging.Log2
import logging.LogLevel
import java.util.Collections

@SuppressLint("SetJavaScriptEnabled")
class WebBasedVideoView @JvmOverloads constructor(
    ctx: Context, val attributes: AttributeSet? = null, val defStyle: Int = 0) :
    MAMWebView(ctx, attributes, defStyle) {

    private val tag = "WbBsdVidVw"

    val fullScreenVideoModeCallbackListeners: MutableList<FullScreenVideoModeCallback> = Collections.synchronizedList(ArrayList())

    /**
     * Passed unchanged to IFrameBuilder.build on each loadVideo, so a height must be set before
     * loading to affect the page; until then it is -1.
     */
    var videoWindowHeight: Int = -1
    /**
     * Mutable; loadVideo uses whichever builder is assigned at the time of the call.
     */
    var iFrameBuilder: IFrameBuilder = IFrameBuilder()

    var uxssVulnerabilityHandler = UxssVulnerabilityHandler()
    var uxssVulnerabilityHandled = false

    init {
        // Set in init, so every load, including the first, runs with JavaScript.
        settings.javaScriptEnabled = true
        // The handler's boolean result is stored here and read later by the chrome client's
        // onCreateWindow.
        uxssVulnerabilityHandled = uxssVulnerabilityHandler.handleVulnerability(context, this)
        setupChromeClient()
    }

    /**
     * Declared after init, so it starts null and is set only by loadVideo; WebBasedVideoLayout
     * compares failing request URLs against it.
     */
    var lastLoadedUrl: String? = null
        private set

    /**
     * Set the chrome client for the webview so are notified when the video enters/exists full screen.
     */
    private fun setupChromeClient() {
        webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Returning false tells the WebView that no new window was created.
                if (uxssVulnerabilityHandled) {
                    Log2.info(
                        LogLevel.DEFAULT, tag,
                        "onCreateWindow called but returning false because a the uxss security issue was handled"
                    )
                    return false
                }

                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
            }

            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                Log2.info(
                    LogLevel.DEFAULT,
                    tag,
                    "video view entering full screen"
                )
                // The custom view and its callback are passed through unchanged so a listener can
                // place the full-screen view and later dismiss it.
                notifyShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                Log2.info(
                    LogLevel.DEFAULT,
                    tag,
                    "video view exiting full screen"
                )
                notifyHideCustomView()
            }

            private fun notifyShowCustomView(view: View?, callback: CustomViewCallback?){
                synchronized(fullScreenVideoModeCallbackListeners){
                    fullScreenVideoModeCallbackListeners.forEach{
                        it.onShowCustomView(view, callback)
                    }
                }
            }

            private fun notifyHideCustomView(){
                synchronized(fullScreenVideoModeCallbackListeners){
                    fullScreenVideoModeCallbackListeners.forEach{
                        it.onHideCustomView()
                    }
                }
            }
        }
    }

    /**
     * Duplicates are accepted, and each copy is notified separately.
     */
    fun addFullScreenVideoModeCallbackListener(listener: FullScreenVideoModeCallback) : Boolean{
        return fullScreenVideoModeCallbackListeners.add(listener)
    }


    fun loadVideo(url: String) {
        // Recorded before loading begins so that error callbacks from this load can be matched
        // against it.
        this.lastLoadedUrl = url
        // The page is HTML generated from the URL rather than the URL itself, and it is loaded
        // without a base URL. It goes base64-encoded, so a '#' or '%' in the URL reaches the page as
        // written.
        val page = iFrameBuilder.build(url, videoWindowHeight).toByteArray(Charsets.UTF_8)
        // Base64.NO_PADDING drops trailing '=' characters, and the MIME type declares UTF-8 to
        // match how the page bytes were encoded.
        this.loadData(Base64.encodeToString(page, Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
        Log2.info(LogLevel.DEFAULT, tag, "loaded web based video view")
    }
}
