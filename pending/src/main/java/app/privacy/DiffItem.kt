package app.privacy

import android.content.Context
import android.os.Parcelable

interface DiffItem : Parcelable {
    /**
     * Mutable, because ListDiffer overwrites it with gained or lost sub-items.
     */
    var subItems: List<PrivacyDescriptor>?
    fun getKey(): String?
    fun createView(context: Context?): PrivacyViewModel
}
