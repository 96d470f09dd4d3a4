/*
 * Three optional colours for the privacy screens, read from JSON and passed between components as
 * a Parcel. Each nullable colour is written as a marker int, 0 for absent and 1 for present,
 * followed by the value only when present. The creator reads them back in the same order. equals,
 * hashCode and toString cover all three colours, so two themes with the same colours compare
 * equal.
 */
package privacy

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
class PrivacyTheme(
    @param:ColorInt
    @get:ColorInt
    @Json(name = "navigationBarBackgroundColor") val navigationBarBackgroundColor: Int? = null,

    @param:ColorInt
    @get:ColorInt
    @Json(name = "navigationBarTitleColor") val navigationBarTitleColor: Int? = null,

    @param:ColorInt
    @get:ColorInt
    @Json(name = "buttonBackgroundColor") val buttonBackgroundColor: Int? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyTheme> = PrivacyThemeCreator()
    }

    class PrivacyThemeCreator : Parcelable.Creator<PrivacyTheme> {

        override fun createFromParcel(source: Parcel): PrivacyTheme {
            // The value int is read only after a non-zero marker, which keeps the parcel position
            // in step. Example: colours null, 5, null are written as 0, 1, 5, 0 and read back as
            // null, 5, null.
            val navigationBarBackgroundColor = if (source.readInt() == 0) null else source.readInt()
            val navigationBarTitleColor = if (source.readInt() == 0) null else source.readInt()
            val buttonBackgroundColor = if (source.readInt() == 0) null else source.readInt()
            return PrivacyTheme(
                navigationBarBackgroundColor,
                navigationBarTitleColor,
                buttonBackgroundColor
            )
        }
        override fun newArray(size: Int): Array<PrivacyTheme?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    @Suppress("DuplicatedCode")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Because the value follows a separate marker, a colour of 0 is still told apart from
        // null.
        if (navigationBarBackgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(navigationBarBackgroundColor)
        }
        if (navigationBarTitleColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(navigationBarTitleColor)
        }
        if (buttonBackgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buttonBackgroundColor)
        }
    }

    @Suppress("DuplicatedCode")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivacyTheme) return false

        if (navigationBarBackgroundColor != other.navigationBarBackgroundColor) return false
        if (navigationBarTitleColor != other.navigationBarTitleColor) return false
        if (buttonBackgroundColor != other.buttonBackgroundColor) return false

        return true
    }

    /**
     * Combines the three colours with the usual multiplier of 31, null counting as 0, so themes
     * that are equal get the same hash.
     */
    override fun hashCode(): Int {
        var result = navigationBarBackgroundColor?.hashCode() ?: 0
        result = 31 * result + (navigationBarTitleColor?.hashCode() ?: 0)
        result = 31 * result + (buttonBackgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AWPrivacyTheme(" +
                "navigationBarBackgroundColor=$navigationBarBackgroundColor, " +
                "navigationBarTitleColor=$navigationBarTitleColor, " +
                "buttonBackgroundColor=$buttonBackgroundColor)"
    }
}
