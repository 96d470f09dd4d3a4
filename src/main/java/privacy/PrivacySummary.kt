/*
 * Holds ten title and summary texts for the privacy screens, filled from JSON by Moshi and passed
 * between components as a Parcel. All fields are private and have no accessors here, so only JSON
 * binding and parceling reach them. The parcel constructor and writeToParcel handle the fields in
 * one fixed order, so a new field must go in at the same position in both.
 */
package privacy

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
class PrivacySummary() : Parcelable {
    @Json(name = "privacySummary") private var privacySummary: String = ""
    @Json(name = "dataCollectedSummary") private var dataCollectedSummary: String = ""
    @Json(name = "permissionsSummary") private var permissionsSummary: String = ""
    @Json(name = "mdmSummary")private var mdmSummary: String = ""
    @Json(name = "dataCollectedTitle")private var dataCollectedTitle: String = ""
    @Json(name = "permissionsTitle")private var permissionsTitle: String = ""
    @Json(name = "mdmTitle")private var mdmTitle: String = ""
    @Json(name = "yourCompanyPrivacyPolicyTitle")private var yourCompanyPrivacyPolicyTitle: String = ""
    @Json(name = "dataSharingTextTitle")private var dataSharingTextTitle: String = ""
    @Json(name = "dataSharingTextSummary")private var dataSharingTextSummary: String = ""

    /**
     * A null string in the parcel becomes empty, so no field is null after reading.
     */
    constructor(parcel: Parcel) : this() {
        privacySummary = parcel.readString() ?: ""
        dataCollectedSummary = parcel.readString() ?: ""
        permissionsSummary = parcel.readString() ?: ""
        mdmSummary = parcel.readString() ?: ""
        dataCollectedTitle = parcel.readString() ?: ""
        permissionsTitle = parcel.readString() ?: ""
        mdmTitle = parcel.readString() ?: ""
        yourCompanyPrivacyPolicyTitle = parcel.readString() ?: ""
        dataSharingTextTitle = parcel.readString() ?: ""
        dataSharingTextSummary = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the parcel layout the parcel constructor relies on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(privacySummary)
        parcel.writeString(dataCollectedSummary)
        parcel.writeString(permissionsSummary)
        parcel.writeString(mdmSummary)
        parcel.writeString(dataCollectedTitle)
        parcel.writeString(permissionsTitle)
        parcel.writeString(mdmTitle)
        parcel.writeString(yourCompanyPrivacyPolicyTitle)
        parcel.writeString(dataSharingTextTitle)
        parcel.writeString(dataSharingTextSummary)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<PrivacySummary> {
        override fun createFromParcel(parcel: Parcel): PrivacySummary {
            return PrivacySummary(parcel)
        }

        override fun newArray(size: Int): Array<PrivacySummary?> {
            return arrayOfNulls(size)
        }
    }
}
