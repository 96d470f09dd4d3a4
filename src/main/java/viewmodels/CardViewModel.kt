package viewmodels

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/** The observable base of a card's model: what the card shows of video and subtitle, and its refresh. */
open class CardViewModel : BaseObservable() {
    /** The card's actions, if it has any. */
    open fun getActionsViewModel(): app.actions.ActionsViewModel? = null

    /** The card's image, if it has one. */
    open fun getImageUrl(): String? = null

    open fun isImageVisible(): Boolean = getImageUrl() != null

    open fun isVideoBannerEnabled(): Boolean = videoContent() != null

    open fun videoContent(): String? = null

    open fun subtitleContent(): String? = null

    /** What the short card shows; a host's model overrides what its card has. */
    open val card: Any? get() = null
    open val title: String? get() = null
    open val subtitle: String? get() = subtitleContent()
    open val description: String? get() = null
    open val isHighlighted: Boolean get() = false
    open val actionButtonText: String? get() = null
    open val isActionButtonVisible: Boolean get() = actionButtonText != null
    open val isVideoVisible: Boolean get() = isVideoBannerEnabled()

    /** How many of the detail rows the card shows. */
    open val detailsStyle: Int get() = 0
    open val details: LinkedHashMap<String, String>? get() = null
    open fun useLargeTitleMargin(): Boolean = false

    @get:Bindable
    open val contentDescription: String? get() = title

    @get:Bindable
    open val enableUserInteractionOnBody: Boolean get() = true
    open val actions: app.actions.ActionsViewModel? get() = getActionsViewModel()
    open fun onCardClicked() {}
    open fun onActionButtonClicked() {}

    /** Tells the bound views that a property changed. */
    fun notify(propertyId: Int) {
        notifyPropertyChanged(propertyId)
    }

    /** Tells the bound views that everything changed. */
    open fun refresh() {
        notifyChange()
    }
}
