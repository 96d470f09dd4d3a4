/*
 * Turns device, OS and security facts into timestamped Analytic records, each looked up by a
 * string attribute name. getAttribute sends a known name to a private builder. The builder reads a
 * value captured at construction, or queries a system service or SecurityInfo. It then passes the
 * value to createAnalytic, which encodes it as JSON with the matching serializer. hasAttribute
 * accepts exactly the same 26 names that getAttribute handles, so the two lists must change
 * together. The constructor is private, and instances are made through the companion object, which
 * hands the constructor reference and a Context type to SafeLazy.
 */
package app.device

import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import analytics.Analytic
import analytics.AnalyticType
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import app.attribute.AttributeProvider
import app.security.ManagementState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import telemetry.core.DateFormatter
import telemetry.core.SafeLazy

/**
 * Build values and the package name are read once per instance. Biometric hardware features are
 * read once, on first use. Management state, keyguard, biometric enrollment, developer settings
 * and the SecurityInfo-backed values are queried again on every request.
 */
internal class DeviceAttributeProvider private constructor(
    private val context: Context,
) : AttributeProvider {

    /**
     * Shared by the hardware-security and encryption getters and by storageEncryptionStatus, so
     * all of them read from the same SecurityInfo built from this Context.
     */
    private val securityInfo = SecurityInfo(context)

    /**
     * Manufacturer and device code joined with one space, for example "Maker board1".
     */
    private val deviceName = listOf(Build.MANUFACTURER, Build.DEVICE).joinToString(separator = " ")
    private val securityPatch = Build.VERSION.SECURITY_PATCH
    private val manufacturer = Build.MANUFACTURER
    private val model = Build.MODEL
    /**
     * Reused as the value of os_name, platform and the first half of os_name_version, so changing
     * it changes all three.
     */
    private val osName = "Android"

    /**
     * The SDK API level as text, for example "34", not the marketing release string. os_version
     * and os_name_version therefore carry the API level.
     */
    private val osVersion = Build.VERSION.SDK_INT.toString()
    /**
     * Uses the release string, for example "14", and falls back to the build codename only when
     * the release string is empty.
     */
    private val osVersionIdentifier = if (Build.VERSION.RELEASE.isEmpty()) Build.VERSION.CODENAME else Build.VERSION.RELEASE

    private val packageName = context.packageName

    /**
     * Fingerprint is checked on every API level. Face and iris are checked only on API 29 (Q) and
     * above. A device with only fingerprint and face gives "fingerprint, face". No matching
     * feature gives null instead of an empty string. The result is computed on first access and
     * then cached for the life of the instance.
     */
    private val biometricCapabilities = lazy {
        buildList {
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                add("fingerprint")
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)) {
                    add("face")
                }

                if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS)) {
                    add("iris")
                }
            }
        }.takeIf { it.isNotEmpty() }?.joinToString(separator = ", ")
    }

    fun getBiometricCapabilities(): String? {
        return biometricCapabilities.value
    }

    /**
     * Every active admin's package is listed. managed becomes true if any admin is a device owner
     * or a profile owner, and once true it stays true.
     */
    @Suppress("DEPRECATION")
    fun getManagementState(): ManagementState {
        val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

        // A null admin list means no active admins. It yields an empty, unmanaged state whose mode
        // is the empty string.
        val activeAdmins = dpm.activeAdmins ?: return ManagementState(
            packages = emptyList(),
            managed = false,
            mode = ""
        )

        val packages = mutableListOf<String>()
        var managed = false
        var mode = ""

        // mode is overwritten by each owner match, so the last matching admin wins. For example, a
        // profile owner followed by a device owner ends as "device_owner", and the reverse order
        // ends as "profile".
        for (componentName in activeAdmins) {
            packages += componentName.packageName

            // Device owner is tested before profile owner, so a package that passes both checks
            // counts as "device_owner".
            if (dpm.isDeviceOwnerApp(componentName.packageName)) {
                mode = "device_owner"
                managed = true
            } else if (dpm.isProfileOwnerApp(componentName.packageName)) {
                mode = "profile"
                managed = true
            }
        }

        return ManagementState(
            packages = packages,
            managed = managed,
            mode = mode
        )
    }

    /**
     * Takes the text before the first dot of the release string. "8.1.0" gives 8 and "14" gives
     * 14. Text that is not a number gives 0.
     */
    fun getOsMajor(): Int {
        return (Build.VERSION.RELEASE ?: "0.0")
            .split(".")
            .getOrNull(0)?.toIntOrNull() ?: 0
    }

    /**
     * Takes the text after the first dot. "8.1.0" gives 1. A release with no dot, such as "14",
     * has no second part and gives 0.
     */
    fun getOsMinor(): Int {
        return (Build.VERSION.RELEASE ?: "0.0")
            .split(".")
            .getOrNull(1)?.toIntOrNull() ?: 0
    }

    fun getHardwareSecurityType(): String? {
        return securityInfo.getHardwareSecurityLevel()
    }

    /**
     * Asks whether a strong or weak biometric can authenticate right now. Success maps to 1. No
     * enrollment, or a required security update, maps to 0. Every other status, such as missing or
     * unavailable hardware, maps to null, meaning unknown.
     */
    fun getBiometricCredentialEnrolled(): Int? {
        val canAuthenticate = BiometricManager.from(context).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
                or
                    BiometricManager.Authenticators.BIOMETRIC_WEAK
        )

        return when (canAuthenticate) {
            BIOMETRIC_SUCCESS -> {
                BIOMETRIC_CREDENTIAL_ENROLLED
            }

            BIOMETRIC_ERROR_NONE_ENROLLED,
            BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                BIOMETRIC_CREDENTIAL_NOT_ENROLLED
            }

            else -> {
                null
            }
        }
    }

    /**
     * Integer.MIN_VALUE acts as a sentinel for a setting that cannot be read. That case returns
     * null, and any other stored integer is returned unchanged.
     */
    fun getDeveloperModeEnabled(): Int? {
        val result = Settings
            .Secure.getInt(
                context.contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                Integer.MIN_VALUE
            )

        return if (result == Integer.MIN_VALUE) {
            null
        } else {
            result
        }
    }

    fun isRemovableStoragePresent(): Boolean {
        return Environment.isExternalStorageRemovable()
    }

    fun isHardwareSecurityPresent(): Boolean? {
        return securityInfo.hasHardwareSecurity()
    }

    /**
     * Returns null when the keyguard service is unavailable. Otherwise it returns whether the
     * device is secured with a PIN, pattern or password.
     */
    fun isPasscodeSet(): Boolean? {
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
                ?: return null

        return keyguardManager.isDeviceSecure
    }

    /**
     * A null status value is treated as unknown and reported as null rather than false. Only a
     * known status reaches isEncrypted.
     */
    fun isStorageEncrypted(): Boolean? {
        val status = securityInfo.getEncryptionStatus()
        if (status.value == null) return null
        return status.isEncrypted
    }

    /**
     * Each call builds a new Analytic stamped with the current time, with nothing cached. The
     * result is null both for an unknown name and when encoding fails inside createAnalytic.
     */
    override fun getAttribute(attributeName: String): Analytic? {
        return when (attributeName) {
            APP_ATTRIBUTE_ATTRIBUTE -> {
                reportingApp()
            }

            DEVICE_MODEL_ATTRIBUTE -> {
                deviceModel()
            }

            MANUFACTURER_ATTRIBUTE -> {
                manufacturer()
            }

            DEVICE_MAKE_ATTRIBUTE -> {
                deviceMake()
            }

            DEVICE_NAME_ATTRIBUTE -> {
                deviceName()
            }

            OS_ATTRIBUTE -> {
                osName()
            }

            OS_VERSION_ATTRIBUTE -> {
                osVersion()
            }

            OS_NAME_VERSION_ATTRIBUTE -> {
                osNameVersion()
            }

            BIOMETRIC_CAPABILITIES_ATTRIBUTE -> {
                biometricCapabilities()
            }

            STORAGE_ENCRYPTION_STATUS_ATTRIBUTE -> {
                storageEncryptionStatus()
            }

            PASSCODE_SET_ATTRIBUTE -> {
                passcodeSet()
            }

            MODEL_ATTRIBUTE -> {
                model()
            }

            MANAGEMENT_MODE_ATTRIBUTE -> {
                managementMode()
            }

            MANAGED_ATTRIBUTE -> {
                managed()
            }

            REMOVABLE_STORAGE_PRESENT_ATTRIBUTE -> {
                removableStoragePresent()
            }

            OPERATING_SYSTEM_VERSION_IDENTIFIER_ATTRIBUTE -> {
                operatingSystemVersionIdentifier()
            }

            STORAGE_ENCRYPTED_ATTRIBUTE -> {
                storageEncrypted()
            }

            HARDWARE_SECURITY_PRESENT_ATTRIBUTE -> {
                hardwareSecurityPresent()
            }

            BIOMETRIC_CREDENTIAL_ENROLLED_ATTRIBUTE -> {
                biometricCredentialEnrolled()
            }

            HARDWARE_SECURITY_TYPE_ATTRIBUTE -> {
                hardwareSecurityType()
            }

            PLATFORM_ATTRIBUTE -> {
                platform()
            }

            DEVICE_ADMINISTRATOR_APPS_ATTRIBUTE -> {
                deviceAdministratorApps()
            }

            OPERATING_SYSTEM_SECURITY_PATCH_ATTRIBUTE -> {
                operatingSystemSecurityPatch()
            }

            OS_MAJOR_ATTRIBUTE -> {
                osMajor()
            }

            OS_MINOR_ATTRIBUTE -> {
                osMinor()
            }

            DEVELOPER_MODE_ENABLED_ATTRIBUTE -> {
                developerModeEnabled()
            }

            else -> {
                null
            }
        }
    }

    /**
     * Reports the package name of the Context's application, the app hosting this provider.
     */
    private fun reportingApp(): Analytic? {
        return createAnalytic(
            APP_ATTRIBUTE_ATTRIBUTE,
            String.serializer(),
            packageName,
            AnalyticType.Attribute
        )
    }

    private fun deviceModel(): Analytic? {
        return createAnalytic(
            DEVICE_MODEL_ATTRIBUTE,
            String.serializer(),
            model,
            AnalyticType.Attribute
        )
    }

    private fun manufacturer(): Analytic? {
        return createAnalytic(
            MANUFACTURER_ATTRIBUTE,
            String.serializer(),
            manufacturer,
            AnalyticType.Attribute
        )
    }

    /**
     * Same manufacturer value as manufacturer(), published under a second attribute name.
     */
    private fun deviceMake(): Analytic? {
        return createAnalytic(
            DEVICE_MAKE_ATTRIBUTE,
            String.serializer(),
            manufacturer,
            AnalyticType.Attribute
        )
    }

    private fun deviceName(): Analytic? {
        return createAnalytic(
            DEVICE_NAME_ATTRIBUTE,
            String.serializer(),
            deviceName,
            AnalyticType.Attribute
        )
    }

    private fun osName(): Analytic? {
        return createAnalytic(
            OS_ATTRIBUTE,
            String.serializer(),
            osName,
            AnalyticType.Attribute
        )
    }

    private fun osVersion(): Analytic? {
        return createAnalytic(
            OS_VERSION_ATTRIBUTE,
            String.serializer(),
            osVersion,
            AnalyticType.Attribute
        )
    }

    /**
     * This sends osName and osVersion joined by a space.
     */
    private fun osNameVersion(): Analytic? {
        // With the fields above this gives, for example, "Android 34", where 34 is the API level.
        return createAnalytic(
            OS_NAME_VERSION_ATTRIBUTE,
            String.serializer(),
            listOf(osName, osVersion).joinToString(separator = " "),
            AnalyticType.Attribute
        )
    }

    /**
     * The serializer is nullable because a device with no biometric hardware features yields null,
     * which is encoded as a JSON null.
     */
    private fun biometricCapabilities(): Analytic? {
        return createAnalytic(
            BIOMETRIC_CAPABILITIES_ATTRIBUTE,
            String.serializer().nullable,
            getBiometricCapabilities(),
            AnalyticType.Attribute
        )
    }

    /**
     * Sends the raw status value from SecurityInfo. storageEncrypted sends the derived boolean for
     * the same status.
     */
    private fun storageEncryptionStatus(): Analytic? {
        return createAnalytic(
            STORAGE_ENCRYPTION_STATUS_ATTRIBUTE,
            String.serializer().nullable,
            securityInfo.getEncryptionStatus().value,
            AnalyticType.Attribute
        )
    }


    private fun passcodeSet(): Analytic? {
        return createAnalytic(
            PASSCODE_SET_ATTRIBUTE,
            Boolean.serializer().nullable,
            isPasscodeSet(),
            AnalyticType.Attribute
        )
    }

    /**
     * Alias of device_model; both carry Build.MODEL.
     */
    private fun model(): Analytic? {
        return createAnalytic(
            MODEL_ATTRIBUTE,
            String.serializer(),
            model,
            AnalyticType.Attribute
        )
    }

    /**
     * getManagementState is evaluated separately here, in managed() and in
     * deviceAdministratorApps(), so each of those attributes queries DevicePolicyManager on its
     * own.
     */
    private fun managementMode(): Analytic? {
        return createAnalytic(
            MANAGEMENT_MODE_ATTRIBUTE,
            String.serializer(),
            getManagementState().mode,
            AnalyticType.Attribute
        )
    }

    private fun managed(): Analytic? {
        return createAnalytic(
            MANAGED_ATTRIBUTE,
            Boolean.serializer(),
            getManagementState().managed,
            AnalyticType.Attribute
        )
    }

    /**
     * Reports what Environment says for the primary external storage; other volumes are not
     * examined.
     */
    private fun removableStoragePresent(): Analytic? {
        return createAnalytic(
            REMOVABLE_STORAGE_PRESENT_ATTRIBUTE,
            Boolean.serializer(),
            isRemovableStoragePresent(),
            AnalyticType.Attribute
        )
    }

    private fun operatingSystemVersionIdentifier(): Analytic? {
        return createAnalytic(
            OPERATING_SYSTEM_VERSION_IDENTIFIER_ATTRIBUTE,
            String.serializer(),
            osVersionIdentifier,
            AnalyticType.Attribute
        )
    }

    private fun storageEncrypted(): Analytic? {
        return createAnalytic(
            STORAGE_ENCRYPTED_ATTRIBUTE,
            Boolean.serializer().nullable,
            isStorageEncrypted(),
            AnalyticType.Attribute
        )
    }

    private fun hardwareSecurityPresent(): Analytic? {
        return createAnalytic(
            HARDWARE_SECURITY_PRESENT_ATTRIBUTE,
            Boolean.serializer().nullable,
            isHardwareSecurityPresent(),
            AnalyticType.Attribute
        )
    }

    /**
     * Sends 1, 0 or null as mapped by getBiometricCredentialEnrolled.
     */
    private fun biometricCredentialEnrolled(): Analytic? {
        return createAnalytic(
            BIOMETRIC_CREDENTIAL_ENROLLED_ATTRIBUTE,
            Int.serializer().nullable,
            getBiometricCredentialEnrolled(),
            AnalyticType.Attribute
        )
    }


    private fun hardwareSecurityType(): Analytic? {
        return createAnalytic(
            HARDWARE_SECURITY_TYPE_ATTRIBUTE,
            String.serializer().nullable,
            getHardwareSecurityType(),
            AnalyticType.Attribute
        )
    }

    /**
     * Same "Android" value as os_name, under the platform attribute name.
     */
    private fun platform(): Analytic? {
        return createAnalytic(
            PLATFORM_ATTRIBUTE,
            String.serializer(),
            osName,
            AnalyticType.Attribute
        )
    }

    /**
     * Admin packages joined with ", ", for example "pkg.a, pkg.b". No active admins gives an empty
     * string, not null.
     */
    private fun deviceAdministratorApps(): Analytic? {
        return createAnalytic(
            DEVICE_ADMINISTRATOR_APPS_ATTRIBUTE,
            String.serializer(),
            getManagementState().packages.joinToString(separator = ", "),
            AnalyticType.Attribute
        )
    }

    /**
     * Encoded with a nullable serializer, so a null patch string becomes a JSON null instead of an
     * encoding failure.
     */
    private fun operatingSystemSecurityPatch(): Analytic? {
        return createAnalytic(
            OPERATING_SYSTEM_SECURITY_PATCH_ATTRIBUTE,
            String.serializer().nullable,
            securityPatch,
            AnalyticType.Attribute
        )
    }

    private fun osMajor(): Analytic? {
        return createAnalytic(
            OS_MAJOR_ATTRIBUTE,
            Int.serializer(),
            getOsMajor(),
            AnalyticType.Attribute
        )
    }

    private fun osMinor(): Analytic? {
        return createAnalytic(
            OS_MINOR_ATTRIBUTE,
            Int.serializer(),
            getOsMinor(),
            AnalyticType.Attribute
        )
    }

    /**
     * Nullable because an unreadable setting becomes null through the sentinel check in
     * getDeveloperModeEnabled.
     */
    private fun developerModeEnabled(): Analytic? {
        return createAnalytic(
            DEVELOPER_MODE_ENABLED_ATTRIBUTE,
            Int.serializer().nullable,
            getDeveloperModeEnabled(),
            AnalyticType.Attribute
        )
    }

    // Encodes the value as JSON; returns null if encoding fails
    private fun <T> createAnalytic(
        name: String,
        serializer: KSerializer<T>,
        value: T,
        type: AnalyticType
    ): Analytic? {
        // The timestamp is taken before encoding, so it marks when the attribute was requested.
        val timestamp = DateFormatter.currentTimestamp()
        return try {
            // The serializer must match T. Any exception from encoding is caught below, and the
            // attribute becomes null instead of propagating the error.
            val json = Json.encodeToJsonElement(serializer, value)
            Analytic(name, json, type, null, timestamp)
        } catch (e: Exception) {
            // Only a fixed message is logged; the attribute name and the exception are not
            // included.
            Log.e("AnalyticUtil", "Analytic could not be created from value. Returning null.")
            null
        }
    }

    /**
     * Must list exactly the names handled in getAttribute. A name added to only one of the two
     * lists is either reported as present but returns null, or served but reported as absent.
     */
    override fun hasAttribute(attributeName: String): Boolean {
        return when (attributeName) {
            APP_ATTRIBUTE_ATTRIBUTE,
            DEVICE_MODEL_ATTRIBUTE,
            MANUFACTURER_ATTRIBUTE,
            DEVICE_MAKE_ATTRIBUTE,
            DEVICE_NAME_ATTRIBUTE,
            OS_ATTRIBUTE,
            OS_VERSION_ATTRIBUTE,
            OS_NAME_VERSION_ATTRIBUTE,
            BIOMETRIC_CAPABILITIES_ATTRIBUTE,
            STORAGE_ENCRYPTION_STATUS_ATTRIBUTE,
            PASSCODE_SET_ATTRIBUTE,
            MODEL_ATTRIBUTE,
            MANAGEMENT_MODE_ATTRIBUTE,
            MANAGED_ATTRIBUTE,
            REMOVABLE_STORAGE_PRESENT_ATTRIBUTE,
            OPERATING_SYSTEM_VERSION_IDENTIFIER_ATTRIBUTE,
            STORAGE_ENCRYPTED_ATTRIBUTE,
            HARDWARE_SECURITY_PRESENT_ATTRIBUTE,
            BIOMETRIC_CREDENTIAL_ENROLLED_ATTRIBUTE,
            HARDWARE_SECURITY_TYPE_ATTRIBUTE,
            PLATFORM_ATTRIBUTE,
            DEVICE_ADMINISTRATOR_APPS_ATTRIBUTE,
            OPERATING_SYSTEM_SECURITY_PATCH_ATTRIBUTE,
            OS_MAJOR_ATTRIBUTE,
            OS_MINOR_ATTRIBUTE,
            DEVELOPER_MODE_ENABLED_ATTRIBUTE -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * The constructor reference is the only way to create an instance, because the constructor is
     * private.
     */
    companion object : SafeLazy<DeviceAttributeProvider, Context>(::DeviceAttributeProvider) {

        // Reporting app
        private const val APP_ATTRIBUTE_ATTRIBUTE = "reporting_app"

        // Device model
        private const val DEVICE_MODEL_ATTRIBUTE = "device_model"
        /**
         * Separate name that reports the same Build.MODEL value as device_model.
         */
        private const val MODEL_ATTRIBUTE = "model" // alias

        // Manufacturer
        private const val MANUFACTURER_ATTRIBUTE = "manufacturer"

        // Device make (Manufacturer)
        private const val DEVICE_MAKE_ATTRIBUTE = "device_make"

        // Device name
        private const val DEVICE_NAME_ATTRIBUTE = "device_name"

        // OS
        private const val OS_ATTRIBUTE = "os_name"

        // OS Version
        private const val OS_VERSION_ATTRIBUTE = "os_version"

        // OS Name + Version
        private const val OS_NAME_VERSION_ATTRIBUTE = "os_name_version"

        // Biometric capabilities
        private const val BIOMETRIC_CAPABILITIES_ATTRIBUTE = "biometric_capabilities"

        // Storage Encryption Status
        private const val STORAGE_ENCRYPTION_STATUS_ATTRIBUTE = "storage_encryption_status"

        // Passcode set
        private const val PASSCODE_SET_ATTRIBUTE = "passcode_set"

        // Device management mode
        private const val MANAGEMENT_MODE_ATTRIBUTE = "management_mode"

        // Device management state
        private const val MANAGED_ATTRIBUTE = "managed"

        // Removable storage
        private const val REMOVABLE_STORAGE_PRESENT_ATTRIBUTE = "removable_storage_present"

        // Operating System Version Identifier
        private const val OPERATING_SYSTEM_VERSION_IDENTIFIER_ATTRIBUTE =
            "operating_system_version_identifier"

        // Storage encrypted
        private const val STORAGE_ENCRYPTED_ATTRIBUTE = "storage_encrypted"

        // Hardware Security present
        private const val HARDWARE_SECURITY_PRESENT_ATTRIBUTE = "hardware_security_present"

        // Biometric Credential Set
        private const val BIOMETRIC_CREDENTIAL_ENROLLED_ATTRIBUTE = "biometric_credential_enrolled"

        // Hardware secure storage
        private const val HARDWARE_SECURITY_TYPE_ATTRIBUTE = "hardware_security_type"

        // Platform
        private const val PLATFORM_ATTRIBUTE = "platform"

        // Device Administrator Apps
        private const val DEVICE_ADMINISTRATOR_APPS_ATTRIBUTE = "device_administrator_apps"

        // Last security patch
        private const val OPERATING_SYSTEM_SECURITY_PATCH_ATTRIBUTE = "operating_system_security_patch"

        // OS major
        private const val OS_MAJOR_ATTRIBUTE = "os_major"

        // OS minor
        private const val OS_MINOR_ATTRIBUTE = "os_minor"

        // Developer Mode
        private const val DEVELOPER_MODE_ENABLED_ATTRIBUTE = "developer_mode_enabled"

        /**
         * Values returned by getBiometricCredentialEnrolled. Unknown states are returned as null,
         * not as a third constant.
         */
        private const val BIOMETRIC_CREDENTIAL_ENROLLED = 1
        private const val BIOMETRIC_CREDENTIAL_NOT_ENROLLED = 0
    }
}
