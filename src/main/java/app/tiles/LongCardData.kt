package app.tiles

import viewmodels.CardViewModel
import android.webkit.WebViewClient
import cards.LongCardMode
import com.lanrilor.visionux.core.BR
import com.lanrilor.visionux.ui.components.card.tile.TileViewModel as f_2
import logging.Log

class LongCardData : CardViewModel() {

    var mode: LongCardMode? = null
        private set
    var hidden = false
    var title: String? = null
        private set
    var category: String? = null
        private set
    var subtitle: String? = null
        private set
    var footer: String? = null
        private set
    var timestamp: Long = 0
        private set
    var url: String? = null
        private set
    var webViewClient: WebViewClient? = null
        private set
    var description: String? = null
        private set
    private val flags: String? = null
    var items: List<ListItemModel>? = null
        private set
    private lateinit var newAppTiles: ArrayList<f_2>
    // Created on first access, which also triggers a refresh
    val newSampleTiles: List<f_2>
        get() {
            if (!::newAppTiles.isInitialized) {
                newAppTiles = ArrayList()
                refresh()
            }
            return newAppTiles
        }

    var showBanner = false
        set(value) {
            // Both bindings are notified because shouldShowVideoBannerInLongCard reads this value.
            field = value
            notify(com.lanrilor.visionux.core.BR.timerRunning)
            notify(BR.shouldShowVideoBannerInLongCard)
        }
    var position = 0
    /**
     * Needs the video banner enabled, plus either the card not hidden or showBanner set. For
     * example, hidden=true and showBanner=false gives false.
     */
    val shouldShowVideoBannerInLongCard: Boolean
        get() = isVideoBannerEnabled() && !hidden || isVideoBannerEnabled() && showBanner

    val hasVideo: Boolean
        get() = videoContent() != null

    val hasSubtitle: Boolean
        get() = subtitleContent() != null

    /** The card's links, each "title@$--$@url". */
    var links: List<String> = emptyList()

    /** Told the URL of a link tapped in the card's texts and link rows. */
    var linkClickListener: (String) -> Unit = {}

    var onRefresh: (() -> Unit)? = null
        private set
    var tiles: List<f_2>? = null
        private set
    var headerText: String? = null
        private set

    val shouldHideWebView: Boolean
        get() {
            // A null, empty or whitespace-only url all count as missing.
            val hide = url == null || url!!.isBlank()
            Log.v(flags, "Hide webview? : $hide")
            return !hide
        }
}
