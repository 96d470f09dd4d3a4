/*
 * Represents one privacy entry that Moshi fills from JSON, that Android can pass between
 * components as a Parcel, and that renders itself as a PrivacyViewModel. Titles and icons come
 * from PrivacyCategory when the stored strings name one of its constants; otherwise the raw
 * strings are shown. collectSubItemsList is the only mutable list: setSubItems replaces it,
 * getSubItems returns it, and it also feeds the description text.
 */
package com.lanrilor.privacy.datamodels

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.privacy.DiffItem
import app.privacy.PrivacyDescriptor
import app.privacy.PrivacyViewModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import privacy.PrivacyCategory

@JsonClass(generateAdapter = true)
data class PrivacyItem (
    @Json(name = "ItemName")
    val identifier: String,
    @Json(name = "ItemImageLabel")
    val title: String,
    @Json(name = "ItemMainImageLabel")
    val subTitle: String,
    @Json(name = "SubItems")
    private val subItems: List<PrivacySubItem> = emptyList(),
    @Json(name = "SubItemsVisible")
    val subItemsVisible: Boolean,
    @Json(name = "CollectSubItemsList")
    var collectSubItemsList: List<PrivacySubItem> = emptyList(),
    @Json(name = "CannotSeeSubItemsList")
    val cannotSeeSubItemsList: List<PrivacySubItem> = emptyList(),
    @Json(name = "ProtectActionSubItemsList")
    val protectActionSubItemsList: List<PrivacySubItem> = emptyList(),
) : DiffItem, Parcelable {
    /**
     * Builds the subtitle label and, when subItemsVisible is true, adds each collect sub-item
     * after a blank line; for a subTitle "X" that names no constant and sub-items "a" and "b", the
     * result is "X\n\na\n\nb".
     */
    private fun buildDescription(context: Context): String {
        // valueOf throws for a name that is not a constant, and runCatching turns that failure
        // into the raw string.
        val description = runCatching { PrivacyCategory.valueOf(subTitle).getLabel(context) }.getOrDefault(subTitle)
        return StringBuilder(description)
            .apply {
                if (subItemsVisible)
                    collectSubItemsList.forEach {
                        val subItem =
                            runCatching { PrivacyCategory.valueOf(it.identifier).getLabel(context) }.getOrDefault(it.identifier)
                        appendLine()
                        appendLine()
                        append(subItem)
                    }
            }
            .toString()
    }

    override fun createView(context: Context) = PrivacyViewModel(
        title = runCatching { PrivacyCategory.valueOf(identifier).getLabel(context) }.getOrDefault(identifier),
        subTitle = buildDescription(context),
        permissionType = null,
        webclipsId = runCatching{ PrivacyCategory.valueOf(identifier).iconResId }.getOrDefault(0)
    )

    override fun getKey() = identifier
    override fun setSubItems(subItems: List<PrivacyDescriptor>?) {
        // A null list clears the sub-items; each descriptor's description, title and subTitle fill
        // PrivacySubItem's first three constructor arguments, in that order.
        this.collectSubItemsList = subItems?.map { PrivacySubItem(it.description, it.title, it.subTitle) }?: emptyList()
    }

    /**
     * Returns collectSubItemsList, not the private subItems field read from SubItems.
     */
    override fun getSubItems() = collectSubItemsList

    override fun describeContents() = 0

    /**
     * Each list is written as its size followed by its elements, and the boolean as 1 or 0;
     * createFromParcel reads the fields back in exactly this order, so the two must change
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.run {
            writeString(identifier)
            writeString(title)
            writeString(subTitle)
            writeInt(subItems.size)
            subItems.forEach { it.writeToParcel(dest, flags) }
            writeInt(if(subItemsVisible) 1 else 0)
            writeInt(collectSubItemsList.size)
            collectSubItemsList.forEach { it.writeToParcel(dest, flags) }
            writeInt(cannotSeeSubItemsList.size)
            cannotSeeSubItemsList.forEach { it.writeToParcel(dest, flags) }
            writeInt(protectActionSubItemsList.size)
            protectActionSubItemsList.forEach { it.writeToParcel(dest, flags) }
        }

    companion object CREATOR : Parcelable.Creator<PrivacyItem> {
        override fun createFromParcel(parcel: Parcel): PrivacyItem {
            // Field order mirrors writeToParcel; the !! assertions hold because writeToParcel
            // always writes the three strings from non-null properties.
            return PrivacyItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                buildList {
                    repeat(parcel.readInt()) {
                        add(PrivacySubItem.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                buildList {
                    repeat(parcel.readInt()) {
                        add(PrivacySubItem.CREATOR.createFromParcel(parcel))
                    }
                },
                buildList {
                    repeat(parcel.readInt()) {
                        add(PrivacySubItem.CREATOR.createFromParcel(parcel))
                    }
                },
                buildList {
                    repeat(parcel.readInt()) {
                        add(PrivacySubItem.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PrivacyItem?>(size)

    }
}
