/*
 * Maps each of three kinds of privacy change to localized text: a section title, and an
 * added/removed label pair. For app permissions and data collection, the label wording depends on
 * whether several change types are shown together. Both methods resolve strings through the given
 * Context on every call, so the text follows the current locale.
 */
package app.privacy.ui

import android.content.Context
import privacy.StringRes

internal enum class ChangeCategory {
    DEVICE_MANAGEMENT,
    APP_PERMISSIONS,
    DATA_COLLECTION;

    fun getTitle(context: Context): String {
        return when (this) {
            DEVICE_MANAGEMENT -> context.getString(StringRes.deviceManagementTitle)
            APP_PERMISSIONS -> context.getString(StringRes.appPermissionsTitle)
            DATA_COLLECTION -> context.getString(StringRes.dataCollectionTitle)
        }
    }

    /**
     * Returns (added label, removed label). PrivacyListFragment uses first for the added section
     * heading and second for the removed one. DEVICE_MANAGEMENT ignores isMultiType.
     */
    fun getLabels(context: Context, isMultiType: Boolean): Pair<String, String> {
        return when (this) {
            DEVICE_MANAGEMENT -> Pair(
                context.getString(StringRes.deviceManagementAdded),
                context.getString(StringRes.deviceManagementRemoved)
            )
            APP_PERMISSIONS -> {
                // Example: APP_PERMISSIONS with isMultiType=false yields the appPermissionsAdded
                // and appPermissionsRemoved pair.
                if (isMultiType) {
                    Pair(
                        context.getString(StringRes.appPermissionsMultiAdded),
                        context.getString(StringRes.appPermissionsMultiRemoved)
                    )
                } else {
                    Pair(
                        context.getString(StringRes.appPermissionsAdded),
                        context.getString(StringRes.appPermissionsRemoved)
                    )
                }
            }
            DATA_COLLECTION -> {
                if (isMultiType) {
                    Pair(
                        context.getString(StringRes.deviceManagementAdded),
                        context.getString(StringRes.deviceManagementRemoved)
                    )
                } else {
                    Pair(
                        context.getString(StringRes.dataCollectionAdded),
                        context.getString(StringRes.dataCollectionRemoved)
                    )
                }
            }
        }
    }
}
