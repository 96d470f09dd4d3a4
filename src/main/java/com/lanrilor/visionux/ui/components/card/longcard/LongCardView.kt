/*
 * A FrameLayout card binds a LongCardData model to an inflated layout, hosts a web-based video
 * player, and drives banner countdowns and a timestamp refresh timer from that model. Assigning
 * viewModel is the main entry: it adjusts hidden and mode state, binds, replaces the timer model,
 * registers timer state handling once, prepares a cloned header, and loads video and HTML content.
 * After attach, a scroll listener adds the cloned header to cardView while scrolled down and
 * removes it at the top, and a posted task resets scrolling and starts timers. Fullscreen video
 * moves into overlayFrame, hides the sibling views and notifies the registered listeners; closing
 * reverses this.
 */
package com.lanrilor.visionux.ui.components.card.longcard

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.core.widget.NestedScrollView
import cards.CardTimer
import com.lanrilor.visionux.ui.components.timer.TimerProgress
import app.databinding.TilesVideoBinding
import app.databinding.TimerProgressBinding
import logging.Log2
import resources.CardAnimations
import resources.CardDimens
import app.tiles.LongCardCallbacks
import app.tiles.LongCardData
import app.timer.ProgressTimerViewModel
import app.cards.ui.dimenToDp
import app.cards.ui.getBooleanRes
import app.cards.ui.linkifyUrls
import videoplayer.VideoCallback
import java.util.Collections
import webview.WebViewDarkening

/**
 * LongCardView consists of a header, a description, an image or videoview and a footer.
 */
open class LongCardView(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    /**
     * Set in init through inflateLayout, so it is ready before any other member runs.
     */
    @VisibleForTesting
    lateinit var binding: TilesVideoBinding
    private val logTag = "longCard"
    @VisibleForTesting
    lateinit var headerClone: TimerProgressBinding
    @VisibleForTesting
    lateinit var timeStampTimer: CountDownTimer
    /**
     * Stops the viewModel setter and startTimersIfNeeded from starting a second timestamp timer;
     * cleared on detach so the next start can run.
     */
    var isTimeStampTimerRunning = false
    /**
     * Rebuilt on every model assignment; whether it is initialized tells the setter if a model was
     * assigned before.
     */
    @VisibleForTesting
    lateinit var timerModel: ProgressTimerViewModel
    private val tickIntervalMillis = 1000L
    /**
     * Tick used while the timestamp is less than one hour old.
     */
    private val oneMinuteMillis = 60 * 1000L
    /**
     * Tick used once the timestamp is an hour old or more.
     */
    private val oneHourMillis = 60 * 60 * 1000L

    /**
     * Inner class to relay callbacks to the integrating app.
     */
    inner class VideoViewCallback : VideoCallback, LongCardCallbacks {
        override fun onVideoUrlLoaded(url: String?) {
            // Iterating a synchronizedList needs the list's own lock held by hand; forEach alone
            // is not covered by it.
            synchronized(longCardVideoViewCallbacks) {
                longCardVideoViewCallbacks.forEach { it.onVideoUrlLoaded(url) }
            }
        }

        override fun onVideoError(
            url: String?, errorCode: Int?,
            description: String?
        ) {
            synchronized(longCardVideoViewCallbacks) {
                longCardVideoViewCallbacks.forEach { it.onVideoError(url, errorCode, description) }
            }
        }

        override fun onLongCardAttached(longCard: LongCardView?) {
            // Runs the LongCardCallbacks default rather than relaying to the registered listeners.
            super<LongCardCallbacks>.onLongCardAttached(longCard)
        }

        override fun onVideoClosed() {
            // Undoes onShowCustomView: drops the fullscreen view, shows the siblings again and
            // sends onLongCardDetached to listeners.
            binding.overlayFrame.removeAllViews()
            setVisibilityOfVideoHostLayoutSiblingViews(VISIBLE)
            hideCallbacks()
        }

        override fun onLongCardDetached(longCard: LongCardView?) {
            super<LongCardCallbacks>.onLongCardDetached(longCard)
        }

        override fun onVideoPlaying(url: String?) {
            synchronized(longCardVideoViewCallbacks) {
                longCardVideoViewCallbacks.forEach { it.onVideoPlaying(url) }
            }
        }

        /**
         * Fullscreen video has been requested. Add the view to overlayFrame, hide the
         * sibling views and notify the listeners.
         */
        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
            // -1 for both sizes is MATCH_PARENT, so the fullscreen view fills overlayFrame.
            binding.overlayFrame.addView(view, FrameLayout.LayoutParams(-1, -1))
            // INVISIBLE keeps the siblings' layout space while GONE collapses it; the boolean
            // resource picks which.
            setVisibilityOfVideoHostLayoutSiblingViews(
                if (context.getBooleanRes())
                    INVISIBLE
                else
                    GONE
            )
            // Listeners get onLongCardAttached when fullscreen starts and onLongCardDetached from
            // hideCallbacks when it closes.
            showCallbacks()
        }
    }

    /**
     * Declared above init, so it already exists when setupVideoView registers it.
     */
    @VisibleForTesting
    val videoViewCallback = VideoViewCallback()

    /**
     * List of listeners for integrating apps.
     */
    @VisibleForTesting
    val longCardVideoViewCallbacks: MutableList<LongCardCallbacks> =
        Collections.synchronizedList(mutableListOf<LongCardCallbacks>())

    /**
     * Must stay below videoViewCallback and the listener list, which are initialized in
     * declaration order before this block.
     */
    init {
        inflateLayout()
    }

    /**
     * The model for this card.
     */
    var viewModel: LongCardData
        get() = binding.viewModel!!
        set(value) {
            // A timestamp of 0 always forces the card visible; a passed timestamp on a hidden card
            // sets mode -1 instead, e.g. timestamp 1000 with the clock at 2000.
            if (value.timestamp == 0L) {
                value.isHidden = false
            } else if (System.currentTimeMillis() >= value.timestamp && value.isHidden) {
                value.mode = -1
            }
            binding.viewModel = value
            // Applies the binding now so the views match the new model before the timer and header
            // code below reads them.
            binding.executePendingBindings()

            // Checked before timerModel is reassigned on the next line.
            val isFirstModel = !this::timerModel.isInitialized
            timerModel = ProgressTimerViewModel(value.mode, true)
            binding.bannerSection.timerProgress.setViewModel(timerModel)

            // Added only on the first assignment so repeated models do not stack duplicate
            // callbacks; each callback reads binding.viewModel, so it acts on the latest model.
            if (isFirstModel) binding.bannerSection.timerProgress.addStateCallback(object : TimerProgress.StateCallback {
                override fun onCancel() {
                    Log2.debug(logTag, "Timer Canceled")
                    binding.viewModel?.isShowBanner = false
                }

                // On expiry the video is stopped, the card slides out, and the model's timer and
                // flag are marked expired.
                override fun onStop() {
                    Log2.debug(logTag, "Timer Expired")
                    stopVideo()
                    animateOut()
                    binding.viewModel?.timer?.expire()
                    binding.viewModel?.isExpired = true
                }

                override fun onStart() {
                    Log2.debug(logTag, "Timer Started")
                    binding.viewModel?.isShowBanner = true
                }
            })
            // Points the cloned header at the new model and timer model on every assignment.
            ensureHeaderClone()

            if (!isTimeStampTimerRunning && value.timestampNumber != null) {
                startTimeStampTimer()
            }

            // Load video if there is a URL
            if (!value.videoUrl.isBlank()) {
                binding.webBasedVideoLayout.setVideoUrl(value.videoUrl)
            }

            // Posted so linkifying runs after the pending layout, using the current model's
            // linkClickListener.
            binding.root.post {
                binding.viewModel?.run {
                    binding.description.linkifyUrls(linkClickListener)
                }
            }

            loadHtmlDescription()
        }

    /**
     * Inflates the cloned header once, then rebinds it to the current model and timer model each
     * call.
     */
    private fun ensureHeaderClone() {
        // Initialize headerClone only once
        if (!this::headerClone.isInitialized) {
            headerClone = TimerProgressBinding.inflate(LayoutInflater.from(context))
        }
        headerClone.model = binding.viewModel
        headerClone.timerProgress.setViewModel(timerModel)
    }

    /**
     * Configure the video player widget.
     */
    private fun setupVideoView() {
        val videoLayout = binding.webBasedVideoLayout
        val videoView = videoLayout.binding.webViewForVideo
        // Converts the card dimension resource into the height given to the video web view.
        videoView.videoWindowHeight = context.dimenToDp(
            CardDimens.videoWindowHeight
        ).toInt()
        Log2.info(logTag, "Set video height to ${videoView.videoWindowHeight}")
        videoView.addFullScreenVideoModeCallbackListener(videoViewCallback)
        videoLayout.addVideoLoadCallbackListener(videoViewCallback)
    }

    private fun inflateLayout() {
        // Inflated without a parent and then added as the single child of this FrameLayout.
        binding = TilesVideoBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        setupVideoView()
    }

    private fun showCallbacks() {
        synchronized(longCardVideoViewCallbacks) {
            longCardVideoViewCallbacks.forEach { callback ->
                callback.onLongCardAttached(
                    this@LongCardView
                )
            }
        }
    }

    private fun hideCallbacks() {
        synchronized(longCardVideoViewCallbacks) {
            longCardVideoViewCallbacks.forEach { callback ->
                callback.onLongCardDetached(
                    this@LongCardView
                )
            }
        }
    }

    /**
     * Views hidden while fullscreen video covers overlayFrame.
     */
    private fun setVisibilityOfVideoHostLayoutSiblingViews(visibility: Int) {
        binding.scrollView.visibility = visibility
        binding.cardView.visibility = visibility
        binding.headerSection.headerLayout.visibility = visibility
    }

    private fun removeClonedHeader() {
        val headerInitialized = ::headerClone.isInitialized
        // The parent check makes repeated calls from the scroll listener harmless when the clone
        // is already removed.
        if (headerInitialized && headerClone.root.parent != null) {
            Log2.error(logTag, "Cloned header removed")
            binding.cardView.removeView(headerClone.root)
        }
    }

    private fun addClonedHeader() {
        // Skips adding when the clone is already attached, since the listener fires on every
        // scroll step.
        if (::headerClone.isInitialized && headerClone.root.parent == null) {
            Log2.error(logTag, "Cloned header added")
            binding.cardView.addView(headerClone.root)
        }
    }

    /**
     * Starts the timestamp display and the timer progress views.
     */
    private fun startTimersIfNeeded() {
        // No timer starts when mode is 0 or there is no timestampNumber.
        binding.viewModel?.run {
            if (mode != 0 && timestampNumber != null) {
                if (!isTimeStampTimerRunning) startTimeStampTimer()
                binding.bannerSection.timerProgress.startTimer()
                if (::headerClone.isInitialized) {
                    headerClone.timerProgress.startTimer()
                }
            }
        }
    }

    /**
     * One Animation instance runs on all seven sections; its end handler hides the banner through
     * the model.
     */
    fun animateOut() {
        val slideDown = AnimationUtils.loadAnimation(context, CardAnimations.slideDown)
        slideDown.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                Log2.debug(logTag, "Slide down animated ended")
                binding.viewModel?.isShowBanner = false
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        binding.headerSection.root.startAnimation(slideDown)
        binding.contentSection.root.startAnimation(slideDown)
        binding.footerSection.root.startAnimation(slideDown)
        binding.imageContainer.startAnimation(slideDown)
        binding.horizontalTiles.startAnimation(slideDown)
        binding.actionSection.root.startAnimation(slideDown)
        binding.bottomDivider.startAnimation(slideDown)
    }

    fun startTimeStampTimer() {
        with(viewModel) {
            timestampNumber?.run {
                // Example: a timestamp 30 minutes old gives 1800000 / 3600000 = 0, so a 60000 ms
                // tick; two hours old gives 2, so a 3600000 ms tick.
                val elapsed = System.currentTimeMillis() - toLong()
                val tick =
                    if ((elapsed / oneHourMillis) < 1) oneMinuteMillis else
                        oneHourMillis

                // The lambda calls startTimeStampTimer again, which recomputes the tick and
                // replaces timeStampTimer.
                timeStampTimer = CardTimer(context, this@with, isAttachedToWindow, tick) {
                    startTimeStampTimer()
                }.apply { start() }
                isTimeStampTimerRunning = true
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log2.debug(logTag, "onAttachedToWindow")
        /**
         * Monitor the scroll event. It occurs at every scroll x,y location,
         * but we only care about the y location.
         */
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 0) {
                addClonedHeader()
            } else if (scrollY == 0) {
                removeClonedHeader()
            }
        })

        /**
         * Post the event to run after the view is reconfigured.
         */
        Handler().post {
            binding.scrollView.scrollTo(0, 0)

            startTimersIfNeeded()
        }

        // Darkening is applied only when the HTML description web view is shown.
        if (binding.htmlDescriptionWebview.visibility == VISIBLE) {
            with(WebViewDarkening) { binding.htmlDescriptionWebview.applyDarkeningFromContext() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log2.debug(logTag, "onDetachedFromWindow")
        // The timer is never created when no model had a timestampNumber.
        if (::timeStampTimer.isInitialized) {
            timeStampTimer.cancel()
        }
        isTimeStampTimerRunning = false
    }

    /**
     * Reading viewModel throws if no model was assigned yet, because its getter uses !!.
     */
    fun loadHtmlDescription() {
        with(viewModel) {
            if (shouldShowWebView) {
                if (url != null) {
                    Log2.info(logTag, "Loading html description $url")
                    // headerText is passed as the base URL and url as the HTML data.
                    binding.htmlDescriptionWebview.loadDataWithBaseURL(
                        headerText, url, "text/html", "UTF-8", ""
                    )
                } else {
                    Log2.warning(logTag, "HTML description is null")
                }
                // The existing client stays in place when the model provides none.
                webViewClient?.run {
                    binding.htmlDescriptionWebview.webViewClient = this
                } ?: Log2.error(logTag, "webViewClient is null")
            }
        }
    }

    /**
     * Resets the videoview.
     */
    fun stopVideo() {
        // Stops loading, loads an empty video and removes any fullscreen view from overlayFrame.
        binding.webBasedVideoLayout.binding.webViewForVideo.stopLoading()
        binding.webBasedVideoLayout.binding.webViewForVideo.loadVideo("")
        binding.overlayFrame.removeAllViews()
    }

    companion object
}
