package app.tiles

import viewmodels.CardViewModel
import android.webkit.WebViewClient
import androidx.databinding.Bindable
import cards.LongCardMode
import com.lanrilor.visionux.core.BR
import com.lanrilor.visionux.ui.components.card.tile.TileViewModel as f_2
import logging.Log

class LongCardData : CardViewModel() {

    var mode: LongCardMode? = null
        private set
    var hidden = false
    override var title: String? = null
        private set
    var category: String? = null
        private set
    override var subtitle: String? = null
        private set
    var footer: String? = null
        private set
    var timestamp: Long = 0
        private set
    var url: String? = null
        private set
    var webViewClient: WebViewClient? = null
        private set
    override var description: String? = null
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

    /** The card's timer: while it runs the card shows the timer's title and description. */
    @get:Bindable
    var isTimerRunning = false
    var isTimerExpired = false
    var timerTitle: String? = null
    var timerDescription: String? = null
    var comments: app.comment.CommentViewModel? = null
    var verticalTiles: List<f_2>? = null
    val horizontalTiles: List<f_2>? get() = tiles
    val isWebContentVisible: Boolean get() = shouldHideWebView
    val cardActions: app.actions.ActionsViewModel? get() = getActionsViewModel()

    val shouldHideWebView: Boolean
        get() {
            // A null, empty or whitespace-only url all count as missing.
            val hide = url == null || url!!.isBlank()
            Log.v(flags, "Hide webview? : $hide")
            return !hide
        }
}
