package model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/** An extra page the host adds to the landing screen: a row with a title and subtitle that opens its url. */
data class AdditionalConfig(
    @Json(name = "title") val title: String? = null,
    @Json(name = "subtitle") val subtitle: String? = null,
    @Json(name = "url") val url: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdditionalConfig> {
        override fun createFromParcel(parcel: Parcel) = AdditionalConfig(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<AdditionalConfig>(size)
    }
}
