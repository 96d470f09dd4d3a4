/*
 * A single privacy entry (identifier, title, summary, permission type, content type) that Moshi
 * can fill from JSON, that can cross Android components as a Parcel, and that can be turned into a
 * PrivacyViewModel for display. The parcel constructor reads the fields in the same order
 * writeToParcel writes them, so the two must change together. As a DiffItem it has no sub-items,
 * and its key is the identifier or, when that is empty, the title.
 */
package privacy

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.privacy.DiffItem
import app.privacy.PrivacyDescriptor
import app.privacy.PrivacyViewModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.lanrilor.privacy.AWPrivacyPermissionType

@JsonClass(generateAdapter = false)
class PrivacyItem2() : Parcelable, DiffItem {

    @Json(name = "identifier")
    var identifier: String = ""
    @Json(name = "title")
    var title: String = ""
    @Json(name = "summary")
    var summary: String = ""
    @Json(name = "permissionRequestType")
    var permissionRequestType: AWPrivacyPermissionType = AWPrivacyPermissionType.DEFAULT
        /**
         * Outside code can change this only through setPermissionType.
         */
        private set
    @Json(name = "contentType")
    var contentType: Int = PrivacyConfig.defaultContentType()

    /**
     * A null string in the parcel becomes empty. Reads must follow the order used in
     * writeToParcel, or every later field lands in the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        identifier = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        summary = parcel.readString() ?: ""
        // A missing name, or one that is not a constant of the enum, gives DEFAULT instead of
        // throwing.
        permissionRequestType = parcel.readString()?.let {
            runCatching { AWPrivacyPermissionType.valueOf(it) }.getOrDefault(AWPrivacyPermissionType.DEFAULT)
        } ?: AWPrivacyPermissionType.DEFAULT
        contentType = parcel.readInt()
    }

    override fun createView(context: Context): PrivacyViewModel? {
        return PrivacyViewModel(title, summary, permissionRequestType)
    }

    fun setPermissionType(type: AWPrivacyPermissionType) {
        permissionRequestType = type
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: identifier "" and title "Camera" give the key "Camera"; identifier "cam" gives
     * "cam".
     */
    override fun getKey(): String {
        return identifier.takeIf { it.isNotEmpty() } ?: title
    }

    /**
     * A leaf item, so sub-items passed here are dropped and getSubItems always returns null.
     */
    override fun setSubItems(subItems: List<PrivacyDescriptor>?) {
        //empty impl
    }

    override fun getSubItems(): List<PrivacyDescriptor>? {
        return null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(title)
        parcel.writeString(summary)
        // Stored by enum name so the parcel constructor can map it back with valueOf.
        parcel.writeString(permissionRequestType.name)
        parcel.writeInt(contentType)
    }

    companion object CREATOR : Parcelable.Creator<PrivacyItem2> {
        override fun createFromParcel(parcel: Parcel): PrivacyItem2 {
            return PrivacyItem2(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyItem2?> {
            return arrayOfNulls(size)
        }

        /**
         * The title also becomes the identifier, so getKey on items built here returns the title.
         */
        fun create(
            title: String,
            summary: String,
            permissionType: AWPrivacyPermissionType,
            contentType: Int
        ): PrivacyItem2 {
            val item = PrivacyItem2()
            item.identifier = title
            item.title = title
            item.summary = summary
            item.permissionRequestType = permissionType
            item.contentType = contentType
            return item
        }
    }
}
