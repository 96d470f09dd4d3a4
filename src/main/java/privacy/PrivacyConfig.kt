/*
 * Holds the settings for the privacy consent screens, filled from JSON through the @Json key names
 * or restored from a Parcel. The parcel constructor and writeToParcel must walk the fields in one
 * fixed order, which is not the declaration order, and CREATOR connects that constructor to
 * Android's parcel machinery. The companion builds the four default permission items from Context
 * strings, each tagged with one of its data type codes. computeConfigHash reduces the two links
 * and the item summaries to one SHA-256 hex string.
 */
package privacy

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.lanrilor.privacy.AWPrivacyPermissionType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import model.AdditionalConfig
import model.PrivacyData
import java.security.MessageDigest
import java.util.Locale

/**
 * With generateAdapter = false Moshi generates no adapter for this class, so it is read and
 * written through whatever adapter the Moshi instance is given.
 */
@JsonClass(generateAdapter = false)
class PrivacyConfig() : Parcelable {

    /**
     * Evaluated when the object is constructed, so it takes the default locale's language code at
     * that moment (for example "en"); the parcel constructor keeps it when the parcel holds no
     * locale string.
     */
    @Json(name = "locale")
    var locale: String = Locale.getDefault().language

    /**
     * The JSON key is "awPrivacyDataModel", not the property name.
     */
    @Json(name = "awPrivacyDataModel")
    var dataModel = PrivacyData()

    @Json(name = "dataSharingShow")
    var dataSharingShow: Boolean = true

    @Json(name = "enterprisePolicyShow")
    var enterprisePolicyShow: Boolean = true

    @Json(name = "preferredScreenOrientation")
    var preferredScreenOrientation: Int = -1

    @Json(name = "additionalConfig")
    var additionalConfig = listOf<AdditionalConfig>()

    @Json(name = "applicationName")
    var applicationName: String? = null

    @Json(name = "privacyRejectShow")
    var privacyRejectShow: Boolean = false

    @Json(name = "aboutPrivacyTitle")
    var aboutPrivacyTitle: String? = null

    @Json(name = "aboutPrivacyDescription")
    var aboutPrivacyDescription: String? = null

    @Json(name = "dataSharingTitle")
    var dataSharingTitle: String? = null

    @Json(name = "dataSharingDescription")
    var dataSharingDescription: String? = null

    @Json(name = "deviceManagementLink")
    var deviceManagementLink: String? = null

    @Json(name = "deviceManagementTitle")
    var deviceManagementTitle: String? = null

    @Json(name = "deviceManagementDescription")
    var deviceManagementDescription: String? = null

    @Json(name = "appPermissionTitle")
    var appPermissionTitle: String? = null

    @Json(name = "appPermissionDescription")
    var appPermissionDescription: String? = null

    /**
     * Null and empty are kept apart: writeTypedList writes -1 for a null list and
     * createTypedArrayList reads that back as null, and computeConfigHash skips a null list.
     */
    @Json(name = "appPermissionItems")
    var appPermissionItems: ArrayList<PrivacyItem2>? = null

    @Json(name = "dataCollectionDescription")
    var dataCollectionDescription: String? = null

    @Json(name = "dataCollectionItems")
    var dataCollectionItems: ArrayList<PrivacyItem2>? = null

    @Json(name = "dataCollectionTitle")
    var dataCollectionTitle: String? = null

    @Json(name = "dataSharingNavigation")
    var dataSharingNavigation: String? = null

    @Json(name = "enterprisePolicyLink")
    var enterprisePolicyLink: String? = null

    @Json(name = "enterprisePolicyTitle")
    var enterprisePolicyTitle: String? = null

    @Json(name = "enterprisePolicyDescription")
    var enterprisePolicyDescription: String? = null

    @Json(name = "ignoreConfigurationChanges")
    var ignoreConfigurationChanges = false

    @Json(name = "theme")
    var theme: PrivacyTheme? = null

    @Json(name = "dataSharingPolicyLink")
    var dataSharingPolicyLink: String? = null

    /** The privacy notice the user accepted: the main screen sets it when consent is given. */
    @Json(name = "noticeUrl")
    var noticeUrl: String? = null

    /** Whether leaving the landing screen asks first (a host running the consent flow inside its setup sets it). */
    @Json(name = "showExitSetupDialog")
    var showExitSetupDialog: Boolean = false

    /**
     * Reports the showExitSetupDialog field unchanged.
     */
    fun shouldShowExitSetupDialog(): Boolean = showExitSetupDialog

    /**
     * Calling this() first gives every field its declared default; each read below then overwrites
     * one field and must sit at the same position as its write in writeToParcel, or every later
     * field is read from the wrong bytes.
     */
    internal constructor(parcel: Parcel) : this() {
        // A null parcelable falls back to a new PrivacyData, so dataModel is never null after
        // unparcelling.
        dataModel = parcel.readParcelable(PrivacyData::class.java.classLoader) ?: PrivacyData()
        applicationName = parcel.readString()
        // Only an unexpected int (neither 0 nor 1) reaches the elvis fallback, because
        // writeToParcel stores these non-null Booleans as 0 or 1.
        privacyRejectShow = parcel.readNullableBoolean() ?: false
        aboutPrivacyTitle = parcel.readString()
        aboutPrivacyDescription = parcel.readString()
        dataSharingShow = parcel.readNullableBoolean() ?: true
        dataSharingTitle = parcel.readString()
        dataSharingDescription = parcel.readString()
        deviceManagementLink = parcel.readString()
        deviceManagementTitle = parcel.readString()
        deviceManagementDescription = parcel.readString()
        appPermissionTitle = parcel.readString()
        appPermissionDescription = parcel.readString()
        appPermissionItems = parcel.createTypedArrayList(PrivacyItem2)
        dataCollectionDescription = parcel.readString()
        dataCollectionItems = parcel.createTypedArrayList(PrivacyItem2)
        dataCollectionTitle = parcel.readString()
        dataSharingNavigation = parcel.readString()
        enterprisePolicyLink = parcel.readString()
        // An unexpected stored int gives false here.
        enterprisePolicyShow = parcel.readNullableBoolean() ?: false
        enterprisePolicyTitle = parcel.readString()
        enterprisePolicyDescription = parcel.readString()
        // Written and read as a raw int, so a value such as -1 comes back unchanged.
        preferredScreenOrientation = parcel.readInt()
        ignoreConfigurationChanges = parcel.readNullableBoolean() ?: false
        theme = parcel.readParcelable(PrivacyTheme::class.java.classLoader)
        // writeToParcel always writes a non-null list here, so createTypedArrayList returns a
        // list, empty when the written list was empty.
        additionalConfig = parcel.createTypedArrayList(AdditionalConfig)!!
        dataSharingPolicyLink = parcel.readString()
        noticeUrl = parcel.readString()
        showExitSetupDialog = parcel.readNullableBoolean() ?: false
        // A null string keeps the language that this() computed.
        locale = parcel.readString() ?: locale
    }

    /**
     * Writes the fields in exactly the order the parcel constructor reads them; a new field has to
     * be appended at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(dataModel, flags)
        parcel.writeString(applicationName)
        parcel.writeNullableBoolean(privacyRejectShow)
        parcel.writeString(aboutPrivacyTitle)
        parcel.writeString(aboutPrivacyDescription)
        parcel.writeNullableBoolean(dataSharingShow)
        parcel.writeString(dataSharingTitle)
        parcel.writeString(dataSharingDescription)
        parcel.writeString(deviceManagementLink)
        parcel.writeString(deviceManagementTitle)
        parcel.writeString(deviceManagementDescription)
        parcel.writeString(appPermissionTitle)
        parcel.writeString(appPermissionDescription)
        parcel.writeTypedList(appPermissionItems)
        parcel.writeString(dataCollectionDescription)
        parcel.writeTypedList(dataCollectionItems)
        parcel.writeString(dataCollectionTitle)
        parcel.writeString(dataSharingNavigation)
        parcel.writeString(enterprisePolicyLink)
        parcel.writeNullableBoolean(enterprisePolicyShow)
        parcel.writeString(enterprisePolicyTitle)
        parcel.writeString(enterprisePolicyDescription)
        parcel.writeInt(preferredScreenOrientation)
        parcel.writeNullableBoolean(ignoreConfigurationChanges)
        // A null theme is written as a null parcelable, which readParcelable turns back into null.
        parcel.writeParcelable(theme, flags)
        parcel.writeTypedList(additionalConfig)
        parcel.writeString(dataSharingPolicyLink)
        parcel.writeString(noticeUrl)
        parcel.writeNullableBoolean(showExitSetupDialog)
        parcel.writeString(locale)
    }

    /**
     * Reports no special contents such as file descriptors in the flattened object.
     */
    override fun describeContents() = 0

    companion object {
        /**
         * Data type codes passed to PrivacyItem2.create. createPermissionItems uses 0, 1, 3 and 4.
         */
        val deviceHardwareType = 0
        /**
         * Plain vals rather than const, so Java callers see them through companion getters.
         */
        val userInformationType = 1
        val dataTypeSlotTwo = 2
        val appInformationType = 3
        val appDiagnosticsType = 4
        val dataTypeSlotFive = 5
        val dataTypeSlotSix = 6

        /** The data type of an item whose JSON gives none. */
        fun defaultContentType(): Int = deviceHardwareType

        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyConfig> = object : Parcelable.Creator<PrivacyConfig> {
            override fun createFromParcel(parcel: Parcel) = PrivacyConfig(parcel)

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<PrivacyConfig>(size)
        }

        /**
         * Creates the default permission items present in the Privacy Screen.
         *
         * @return Array list containing the list of permissions in the Privacy Screen.
         */
        fun createPermissionItems(context: Context): ArrayList<PrivacyItem2> =
            arrayListOf<PrivacyItem2>().apply {
                // The list holds the items in the order added: app diagnostics, app information,
                // user information, device hardware.
                add(
                    PrivacyItem2.create(
                        title = context.getString(StringRes.appDiagnosticsTitle),
                        summary = context.getString(StringRes.appDiagnosticsDetails),
                        permissionType = AWPrivacyPermissionType.APP_DATA_DIAGNOSTICS,
                        contentType = appDiagnosticsType,
                    )
                )
                add(
                    PrivacyItem2.create(
                        title = context.getString(StringRes.appInformationTitle),
                        summary = context.getString(StringRes.appInformationDetails),
                        permissionType = AWPrivacyPermissionType.APP_DATA_APP_INFORMATION,
                        contentType = appInformationType,
                    )
                )
                add(
                    PrivacyItem2.create(
                        title = context.getString(StringRes.userInformationTitle),
                        summary = context.getString(StringRes.userInformationDetails),
                        permissionType = AWPrivacyPermissionType.APP_DATA_USER_INFORMATION,
                        contentType = userInformationType,
                    )
                )
                add(
                    PrivacyItem2.create(
                        title = context.getString(StringRes.deviceHardwareTitle),
                        summary = context.getString(StringRes.deviceHardwareDetails),
                        permissionType = AWPrivacyPermissionType.APP_DATA_DEVICE_HARDWARE,
                        contentType = deviceHardwareType,
                    )
                )
            }
    }

    // Upper-case hex of the SHA-256 digest of the UTF-8 bytes
    private fun sha256Hex(input: String): String {
        // SHA-256 always yields 32 bytes, so the hex string is 64 characters.
        val digest = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        // Two hex characters per byte, so the capacity fits the result exactly.
        val builder = StringBuilder(digest.size * 2)
        for (value in digest) {
            // The mask keeps one nibble even for negative bytes: for byte -1, toInt gives -1, shr
            // 4 gives -1, and 0xf gives 15, so 'F' is appended, and the low nibble also gives 'F'.
            builder.append("0123456789ABCDEF"[(value.toInt() shr 4) and 0xf])
            builder.append("0123456789ABCDEF"[value.toInt() and 0xf])
        }
        return builder.toString()
    }

    /**
     * Joins the device management link, the enterprise policy link, then each summary of the
     * permission items and of the data collection items with no separators, lowercases the joined
     * text in the default locale and hashes it. For example, links "A" and "B" with a single
     * summary "C" hash the text "abc". Changing anything else, such as titles or show flags,
     * leaves the hash unchanged.
     */
    fun computeConfigHash(): String {
        val builder = StringBuilder()
        builder.append(deviceManagementLink ?: "")
        builder.append(enterprisePolicyLink ?: "")
        appPermissionItems?.forEach { builder.append(it.summary) }
        dataCollectionItems?.forEach { builder.append(it.summary) }
        return sha256Hex(builder.toString().lowercase(Locale.getDefault()))
    }
}
