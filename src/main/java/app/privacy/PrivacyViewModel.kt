/*
 * Immutable data for one privacy entry: title, nullable subtitle, permission type and webclipsId.
 */
package app.privacy

import com.lanrilor.privacy.AWPrivacyPermissionType

data class PrivacyViewModel(
    val title: String,
    val subTitle: String?,
    val permissionType: AWPrivacyPermissionType?,
    val webclipsId: Int? = null
)
