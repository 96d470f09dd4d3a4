/*
 * Holds one sub-entry of a privacy item, read from the JSON keys SubItemName, Label and
 * Description, and passed between Android components as a Parcel.
 */
package com.lanrilor.privacy.datamodels

import app.privacy.PrivacyDescriptor

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacySubItem(
  @Json(name = "SubItemName") val identifier: String,
  @Json(name = "Label") override val title: String,
  @Json(name = "Description") override val subTitle: String?,
) : PrivacyDescriptor, Parcelable {
  /**
   * Exposes identifier, not subTitle, as the descriptor's description.
   */
  override val description: String
    get() = identifier

  /**
   * Writes the three strings in the order createFromParcel reads them back; changing one order
   * without the other swaps fields.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(identifier)
    dest.writeString(title)
    dest.writeString(subTitle)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PrivacySubItem> {
    /**
     * The first two reads throw if the parcel holds null there, while subTitle may stay null.
     */
    override fun createFromParcel(parcel: Parcel): PrivacySubItem {
      return PrivacySubItem(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString())
    }

    override fun newArray(size: Int): Array<PrivacySubItem?> {
      return arrayOfNulls(size)
    }
  }
}
