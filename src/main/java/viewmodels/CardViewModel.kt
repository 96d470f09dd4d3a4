package viewmodels

import androidx.databinding.BaseObservable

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

    /** Tells the bound views that a property changed. */
    fun notify(propertyId: Int) {
        notifyPropertyChanged(propertyId)
    }

    /** Tells the bound views that everything changed. */
    open fun refresh() {
        notifyChange()
    }
}
