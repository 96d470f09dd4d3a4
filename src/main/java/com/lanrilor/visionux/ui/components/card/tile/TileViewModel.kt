package com.lanrilor.visionux.ui.components.card.tile

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import common.VoidResult
import functions.Callback

data class TileViewModel(
    var text: String,
    var icon: Int,
    var iconUrl: String,
    var metaIcon: Int,
    var onTileClick: () -> Unit,
    var onMoreClick: (() -> Unit)? = null,
    var authToken: String,
    var tileIconShape: TileIconShape,
    var subTitle: String,
    var drawableIcon: Drawable? = null, //option to provide full tile icon
    var shouldRenderDisabled: Boolean, //option to customize disabled state look
      var topLeftCornerIcon : Int,
      var showLabel : Boolean,
      var labelText : String,
    var tileContainerAlpha: Float = 1.0f,
    var cardTileContainerAlpha: Float = 0.12f,
    var isMoreClickDisabled: Boolean = false,
    var excludeFromReordering: Boolean = false,
    var id: String,
) : BaseObservable() {

    /**
     * Standalone boolean flag to block taps on the tile.
     */
    var tileClickBlocked: Boolean = false

    var isMarked: Boolean = false

    /**
     * Performs the tile click action if:
     * - Click handling is not globally disabled (via [clickEnabled]), AND
     * - The tile is not blocked via [tileClickBlocked].
     */
    fun performTileClick() {
        if (clickEnabled && !tileClickBlocked) {
            onTileClick.invoke()
        }
    }

    fun performMoreClick() {
        // Does nothing when onMoreClick is null; isMoreClickDisabled is not checked here.
        onMoreClick?.invoke()
    }

    fun isMoreClickEnabled() = !isMoreClickDisabled

    /** A hidden tile takes no space. */
    var isHidden: Boolean = false

    fun getTitle(): String = text

    fun isTitleVisible(): Boolean = text.isNotEmpty()

    fun getSubtitle(): String = subTitle

    fun getIconRes(): Int = icon

    fun getIconDrawable(): Drawable? = drawableIcon

    /** The authorization the icon's request carries. */
    fun getIconLabel(): String = authToken

    fun getStatusIconRes(): Int = topLeftCornerIcon

    fun getTrailingIconRes(): Int = metaIcon

    fun getCaption(): String? = if (showLabel) labelText else null

    fun isEnabled(): Boolean = !shouldRenderDisabled

    fun isMoreEnabled(): Boolean = isMoreClickEnabled()

    fun getCardAlpha(): Float = cardTileContainerAlpha

    fun getContentAlpha(): Float = tileContainerAlpha

    fun getDescriptionName(): String = text

    /** The more action, when the tile has one. */
    fun getMoreAction(): Callback<VoidResult>? = onMoreClick?.let { Callback { performMoreClick() } }

    companion object {
        /**
         * Lives in the companion, so this one flag applies to every tile at once.
         */
        @JvmStatic
        private var clickEnabled = true
    }

    /**
     * Compares only the displayed fields; the click lambdas, alphas, id, isMoreClickDisabled,
     * excludeFromReordering and the mutable flags are ignored. TilesDiffCallback uses this for
     * item identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TileViewModel) return false
        return (this.text == other.text && this.icon == other.icon && this.iconUrl == other.iconUrl && this.metaIcon == other.metaIcon
                && this.authToken == other.authToken && this.tileIconShape == other.tileIconShape && this.subTitle == other.subTitle
                && this.drawableIcon == other.drawableIcon && this.shouldRenderDisabled == other.shouldRenderDisabled
                && this.topLeftCornerIcon == other.topLeftCornerIcon && this.showLabel == other.showLabel && this.labelText == other.labelText)
    }

    /**
     * Combines the fields equals compares, with multiplier 31; Int fields are added as-is and null fields
     * contribute 0.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + icon
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + metaIcon
        result = 31 * result + authToken.hashCode()
        result = 31 * result + tileIconShape.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + (drawableIcon?.hashCode() ?: 0)
        result = 31 * result + shouldRenderDisabled.hashCode()
        result = 31 * result + topLeftCornerIcon.hashCode()
        result = 31 * result + showLabel.hashCode()
        result = 31 * result + labelText.hashCode()
        return result
    }

}
