package viewmodels

import androidx.databinding.BaseObservable

/** The observable base of a card's model: what the card shows of video and subtitle, and its refresh. */
open class CardViewModel : BaseObservable() {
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
