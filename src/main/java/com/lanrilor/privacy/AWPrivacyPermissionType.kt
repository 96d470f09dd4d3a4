/*
 * Associates each privacy category type with a drawable resource id from PrivacyIcons, read
 * through drawableId, so whoever holds a type can show its icon.
 */
package com.lanrilor.privacy

import privacy.PrivacyIcons

/**
 *
 * AWPrivacyPermissionType
 *
 * Class which defines the Privacy category "types". Each type also has its own icon.
 */
enum class AWPrivacyPermissionType(val drawableId: Int) {
    /**
     * Each entry's icon id is fixed when the enum class is initialised, taken from the value
     * PrivacyIcons holds at that moment.
     */
    PERMISSION_CALENDAR(PrivacyIcons.calendar),
    PERMISSION_CONTACTS(PrivacyIcons.contacts),
    PERMISSION_CAMERA(PrivacyIcons.camera),
    PERMISSION_LOCATION_SERVICES(PrivacyIcons.locationServices),
    PERMISSION_PHONE(PrivacyIcons.phone),
    PERMISSION_PHOTO_GALLERY(PrivacyIcons.photoGallery),
    PERMISSION_NOTIFICATION(PrivacyIcons.notification),
    PERMISSION_NETWORK(PrivacyIcons.network),
    PERMISSION_STORAGE(PrivacyIcons.storage),
    PERMISSION_FINGERPRINT(PrivacyIcons.fingerprint),
    PERMISSION_ALL_FILES_ACCESS(PrivacyIcons.allFilesAccess),
    APP_DATA_DIAGNOSTICS(PrivacyIcons.diagnostics),
    APP_DATA_APP_INFORMATION(PrivacyIcons.appInformation),
    APP_DATA_USER_INFORMATION(PrivacyIcons.userInformation),
    APP_DATA_DEVICE_HARDWARE(PrivacyIcons.deviceHardware),
    /**
     * values() and ordinal follow declaration order, so adding or moving an entry changes their
     * results; this entry comes after the APP_DATA_ group, not beside the other PERMISSION_
     * entries.
     */
    PERMISSION_MICROPHONE(PrivacyIcons.microphone),
    PERMISSION_HISTORY(PrivacyIcons.history),
    PERMISSION_AUDIO(PrivacyIcons.audio),
    MOBILE_THREAT_DEFENSE(PrivacyIcons.mobileThreatDefense),
    MTD_SMISHING_SMS(PrivacyIcons.smishingSms),
    MTD_SMISHING_CONTACTS(PrivacyIcons.smishingContacts),

    /*
        Default privacy category icon to use
     */
    DEFAULT(PrivacyIcons.defaultCategory);
}
