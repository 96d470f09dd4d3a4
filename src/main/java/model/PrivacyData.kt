/*
 * Carries a PrivacySummary, which Moshi reads from the summary key and which can be passed through
 * an Android parcel.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import privacy.PrivacySummary

/** The host's texts for the privacy screens. */
class PrivacyData() : Parcelable {
    @Json(name = "summary")
    var summary: PrivacySummary? = null

    constructor(parcel: Parcel) : this() {
        // Reads with PrivacySummary's class loader, and a null summary written by writeToParcel
        // comes back as null.
        summary = parcel.readParcelable(PrivacySummary::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(summary, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PrivacyData> {
        override fun createFromParcel(parcel: Parcel) = PrivacyData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PrivacyData>(size)
    }
}
