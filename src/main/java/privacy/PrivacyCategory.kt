/*
 * Maps each privacy category constant to its localized display text and, for some constants, to a
 * drawable icon. getLabel looks up a string resource through the caller's Context on every call,
 * so the text follows the current locale and configuration. iconResId needs no Context and returns
 * 0 for constants without an icon. The two lookups are independent, and nothing is cached or
 * stored between calls.
 */
package privacy

import android.content.Context

/**
 * Blank lines split the constants into blocks, and icon coverage differs by block, so callers must
 * handle iconResId being 0 for many of them.
 */
enum class PrivacyCategory {
    ResetPasswordPrivacyNotice,
    LockDevice,
    RemoteControlAccess,
    FileManagerAccess,
    FullWipe,
    UnEnrollDevicePrivacyNotice,
    SendNotificationsPrivacyNotice,
    PhotosPrivacyNotice,
    PersonalEmailPrivacyNotice,
    TextMessagesPrivacyNotice,
    PersonalApplicationDescription,

    /**
     * DevicePhoneNumber through RoamingStatus have labels but no icons; in this block only
     * TelecomPrivacyNotice maps to a drawable.
     */
    DevicePhoneNumber,
    CarrierCountryCode,
    SMSUsage,
    CallUsage,
    CellularDataUsage,
    RoamingStatus,
    TelecomPrivacyNotice,

    /**
     * GPS, BluetoothData and UsbData fall to the 0 icon branch, while Location and SystemLogs have
     * drawables.
     */
    GPS,
    BluetoothData,
    UsbData,
    Location,
    SystemLogs,

    /**
     * HowWeCanProtectYou, WhatWeCannotSee and WhatWeCollect have no icon; only the first two
     * constants in this block do.
     */
    WorkAppsPrivacyNotice,
    UserDetailsPrivacyNotice,
    HowWeCanProtectYou,
    WhatWeCannotSee,
    WhatWeCollect,

    /**
     * No constant from here to the end has an icon, so they are only useful through getLabel.
     */
    UserDetailsPrivacyNoticeMessageLabel,
    WorkAppsPrivacyNoticeMessageLabel,
    SystemLogDeviceMessageLabelAny,
    LocationIsCollected,
    TelecomPrivacyNoticeMessageLabel,
    PersonalAppsCollected,
    PersonalAppsNotCollected,
    TextMessagesPrivacyNoticeMessageLabel,
    PersonalEmailPrivacyNoticeMessageLabel,
    PhotosPrivacyNoticeMessageLabel,
    SendNotificationDescriptionPrivacyNotice,
    UnEnrollDevicePrivacyNoticeDescription,
    FullWipeMessageLabelAny,
    FileManagerAccessMessageLabelAny,
    RemoteControlAccessMessageLabelAny,
    ClearPasscodeLockDeviceMessageLabelAny,
    WeCanRemotelyResetYourPasswordInEventItIsForgotten;

    /**
     * The when has no else branch, so it must list every constant, and adding a constant without a
     * case here fails to compile. Several constants read a resource whose name differs from the
     * constant, for example FullWipe reads R.string.FullDeviceWipe, so renaming a constant does
     * not rename its resource.
     */
    fun getLabel(context: Context): String{
        return when(this){
            ResetPasswordPrivacyNotice -> context.getString(R.string.ResetPasswordPrivacyNotice)
            LockDevice -> context.getString(R.string.LockDevice)
            RemoteControlAccess -> context.getString(R.string.RemoteControlAccess)
            FileManagerAccess -> context.getString(R.string.FileManagerAccess)
            FullWipe -> context.getString(R.string.FullDeviceWipe)
            UnEnrollDevicePrivacyNotice -> context.getString(R.string.UnEnrollDevicePrivacyNotice)
            SendNotificationsPrivacyNotice -> context.getString(R.string.SendMeNotificationsPrivacyNotice)
            PhotosPrivacyNotice -> context.getString(R.string.PhotosNotice)
            PersonalEmailPrivacyNotice -> context.getString(R.string.PersonalEmailNotice)
            TextMessagesPrivacyNotice -> context.getString(R.string.TextMessagesPrivacyNotice)
            PersonalApplicationDescription -> context.getString(R.string.PersonalApplicationDescription)

            DevicePhoneNumber -> context.getString(R.string.DevicePhoneNumber)
            CarrierCountryCode -> context.getString(R.string.CarrierCountryCode)
            SMSUsage -> context.getString(R.string.SMSUsage)
            CallUsage -> context.getString(R.string.CallUsage)
            CellularDataUsage -> context.getString(R.string.CellularDataUsage)
            RoamingStatus -> context.getString(R.string.RoamingStatus)
            // TelecomPrivacyNotice reads the Heading resource, while
            // TelecomPrivacyNoticeMessageLabel further down reads its own separate resource.
            TelecomPrivacyNotice -> context.getString(R.string.TelecomPrivacyNoticeHeading)

            GPS -> context.getString(R.string.GPS)
            BluetoothData -> context.getString(R.string.BluetoothData)
            UsbData -> context.getString(R.string.UsbData)
            Location -> context.getString(R.string.Location)
            SystemLogs -> context.getString(R.string.SystemLogs)

            // WorkAppsPrivacyNotice reads WorkApplicationDescription, not a resource named after
            // the constant.
            WorkAppsPrivacyNotice -> context.getString(R.string.WorkApplicationDescription)
            UserDetailsPrivacyNotice -> context.getString(R.string.UserDetailsPrivacyNoticeLabel)
            HowWeCanProtectYou -> context.getString(R.string.HowWeCanProtectYou)
            WhatWeCannotSee -> context.getString(R.string.WhatWeCannotSee)
            WhatWeCollect -> context.getString(R.string.WhatWeCollect)

            UserDetailsPrivacyNoticeMessageLabel -> context.getString(R.string.UserDetailsPrivacyNoticeMessageLabel)

            // This overload formats the resource with the fixed name as its argument, so the
            // resource text needs a format placeholder to show it; without one, the extra argument
            // is simply ignored.
            WorkAppsPrivacyNoticeMessageLabel -> context.getString(R.string.WorkAppsPrivacyNoticeMessageLabel, "Examplesoft")
            SystemLogDeviceMessageLabelAny -> context.getString(R.string.SystemLogDeviceMessageLabelAny)
            LocationIsCollected -> context.getString(R.string.LocationIsCollected)
            TelecomPrivacyNoticeMessageLabel -> context.getString(R.string.TelecomPrivacyNoticeMessageLabel)
            // The same fixed name is substituted here, while PersonalAppsNotCollected on the next
            // line passes no argument.
            PersonalAppsCollected -> context.getString(R.string.PersonalAppsCollected, "Examplesoft")
            PersonalAppsNotCollected -> context.getString(R.string.PersonalAppsNotCollected)
            TextMessagesPrivacyNoticeMessageLabel -> context.getString(R.string.TextMessagesPrivacyNoticeMessageLabel)
            PersonalEmailPrivacyNoticeMessageLabel -> context.getString(R.string.PersonalEmailPrivacyNoticeMessageLabel)
            PhotosPrivacyNoticeMessageLabel -> context.getString(R.string.PhotosPrivacyNoticeMessageLabel)
            SendNotificationDescriptionPrivacyNotice -> context.getString(R.string.SendNotificationDescriptionPrivacyNotice)
            UnEnrollDevicePrivacyNoticeDescription -> context.getString(R.string.UnEnrollDevicePrivacyNoticeDescription)
            FullWipeMessageLabelAny -> context.getString(R.string.FullWipeMessageLabelAny)
            FileManagerAccessMessageLabelAny -> context.getString(R.string.FileManagerAccessMessageLabelAny)
            RemoteControlAccessMessageLabelAny -> context.getString(R.string.RemoteControlAccessMessageLabelAny)
            ClearPasscodeLockDeviceMessageLabelAny -> context.getString(R.string.ClearPasscodeLockDeviceMessageLabelAny)
            WeCanRemotelyResetYourPasswordInEventItIsForgotten -> context.getString(R.string.WeCanRemotelyResetYourPasswordInEventItIsForgotten)
        }
    }

    // 0 for categories without an icon
    val iconResId: Int
        get() {
            // Sixteen constants map to drawables and every other one falls to else, so a new
            // constant silently gets 0 instead of a compile error. For example, GPS returns 0
            // while Location returns R.drawable.ic_location.
            return when(this){
                ResetPasswordPrivacyNotice -> R.drawable.ic_reset_password
                LockDevice -> R.drawable.ic_lock_device
                RemoteControlAccess -> R.drawable.ic_remote_control
                FileManagerAccess -> R.drawable.ic_file_manager
                FullWipe -> R.drawable.ic_full_wipe
                UnEnrollDevicePrivacyNotice -> R.drawable.ic_unenroll_device
                SendNotificationsPrivacyNotice -> R.drawable.ic_notifications
                PhotosPrivacyNotice -> R.drawable.ic_photos
                PersonalEmailPrivacyNotice -> R.drawable.ic_personal_email
                TextMessagesPrivacyNotice -> R.drawable.ic_text_messages
                PersonalApplicationDescription -> R.drawable.ic_apps
                TelecomPrivacyNotice -> R.drawable.ic_telecom
                Location -> R.drawable.ic_location
                SystemLogs -> R.drawable.ic_system_logs
                // Shares ic_apps with PersonalApplicationDescription, so both show the same icon.
                WorkAppsPrivacyNotice -> R.drawable.ic_apps
                UserDetailsPrivacyNotice -> R.drawable.ic_user_details
                else -> 0
            }
        }
}
