package app.tiles

import viewmodels.CardViewModel
import android.webkit.WebViewClient
import com.lanrilor.visionux.core.BR
import com.lanrilor.visionux.ui.components.card.tile.TileViewModel
import logging.Log2

class LongCardData : CardViewModel() {

    /** The timer's length in seconds: 0 for no timer, -1 once the card has expired. */
    var mode: Int = 0
    var isHidden = false
    override var title: String? = null
    var category: String? = null
        private set
    override var subtitle: String? = null
    var footer: String? = null
        private set
    var timestamp: Long = 0
    var url: String? = null
        private set
    var webViewClient: WebViewClient? = null
        private set
    override var description: String? = null
    private val flags: String? = null
    var items: List<ListItemModel>? = null
        private set
    private lateinit var newAppTiles: ArrayList<TileViewModel>
    // Created on first access, which also triggers a refresh
    val newSampleTiles: List<TileViewModel>
        get() {
            if (!::newAppTiles.isInitialized) {
                newAppTiles = ArrayList()
                refresh()
            }
            return newAppTiles
        }

    var isShowBanner = false
        set(value) {
            // Both bindings are notified because shouldShowVideoBannerInLongCard reads this value.
            field = value
            notify(com.lanrilor.visionux.core.BR.timerRunning)
            notify(BR.shouldShowVideoBannerInLongCard)
        }
    var position = 0
    /**
     * Needs the video banner enabled, plus either the card not hidden or isShowBanner set. For
     * example, isHidden=true and isShowBanner=false gives false.
     */
    val shouldShowVideoBannerInLongCard: Boolean
        get() = isVideoBannerEnabled() && !isHidden || isVideoBannerEnabled() && isShowBanner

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
    var tiles: List<TileViewModel>? = null
    var headerText: String? = null

    /** The card's timer: while it runs the card shows the timer's title and description. */
    val isTimerRunning: Boolean get() = isShowBanner
    val isTimerExpired: Boolean get() = isExpired
    var isExpired = false

    /** Told when the card's timer has expired. */
    var timer: Expiry? = null

    fun interface Expiry {
        fun expire()
    }

    /** When the card was made, for its relative time; null without one. */
    val timestampNumber: Number? get() = timestamp.takeIf { it != 0L }
    var videoUrl: String = ""
    override var details: LinkedHashMap<String, String>? = null

    /** The card's actions, shown on the elevated card below it. */
    override var actions: app.actions.ActionsViewModel? = null

    override fun getActionsViewModel(): app.actions.ActionsViewModel? = actions

    override fun videoContent(): String? = videoUrl.ifBlank { null }
    var timerTitle: String? = null
    var timerDescription: String? = null
    var comments: app.comment.CommentViewModel? = null
    var verticalTiles: List<TileViewModel>? = null
    val horizontalTiles: List<TileViewModel>? get() = tiles
    val isWebContentVisible: Boolean get() = shouldShowWebView
    val cardActions: app.actions.ActionsViewModel? get() = getActionsViewModel()

    val shouldShowWebView: Boolean
        get() {
            // A null, empty or whitespace-only url all count as missing.
            val hide = url == null || url!!.isBlank()
            Log2.v(flags, "Hide webview? : $hide")
            return !hide
        }
}
