/*
 * Turns a PrivacyConfig from the fragment arguments into a fixed-order list of bold-titled rows
 * and shows them in a RecyclerView built in code, with no layout file. buildItems decides which
 * rows exist and what they say. PrivacyListAdapter displays the rows and reports taps to the
 * hosting activity, which must implement PrivacyItemListener.
 */
package app.privacy.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrilor.privacy.ui.PrivacyItem2
import privacy.PrivacyConfig
import privacy.StringRes

/**
 * The privacy settings: one row per section the config has (device management, data collected, app permissions,
 * data sharing, enterprise policy); a tap opens it through the host's [PrivacyItemListener]. Preview starts here.
 */
class PrivacySettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments, or no parcel under this key, a default-constructed PrivacyConfig is
        // used instead of failing.
        val config = arguments?.getParcelable<PrivacyConfig>("privacyconfigdata") ?: PrivacyConfig()
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // The cast throws if the host activity does not implement PrivacyItemListener, so any
            // activity hosting this fragment needs that interface.
            adapter = PrivacyListAdapter(context, buildItems(config), activity as PrivacyItemListener)
        }
    }

    private fun buildItems(config: PrivacyConfig): ArrayList<PrivacyItem2> {
        val items = ArrayList<PrivacyItem2>()
        fun row(title: String?, default: String, subtitle: String?, url: String?, screen: PrivacyScreen) {
            // A null or empty config title falls back to the string resource, so a title of "" on
            // the first row gives getString(StringRes.deviceManagementTitle). A null subtitle
            // becomes an empty string.
            items.add(PrivacyItem2.create(title?.takeIf { it.isNotEmpty() } ?: default, subtitle ?: "", url,
                Typeface.DEFAULT_BOLD, screen))
        }
        // Each row has its own gate: a non-empty link here, non-empty item lists for the next two
        // rows, and plain flags for the last two.
        if (!config.deviceManagementLink.isNullOrEmpty()) {
            row(config.deviceManagementTitle, getString(StringRes.deviceManagementTitle),
                config.deviceManagementDescription, null, PrivacyScreen.DEVICE_MANAGEMENT_FRAGMENT)
        }
        if (!config.dataCollectionItems.isNullOrEmpty()) {
            row(config.dataCollectionTitle, getString(StringRes.dataCollectionTitle),
                config.dataCollectionDescription, null, PrivacyScreen.DATA_COLLECTED_FRAGMENT)
        }
        if (!config.appPermissionItems.isNullOrEmpty()) {
            row(config.appPermissionTitle, getString(StringRes.appPermissionTitle, config.applicationName),
                config.appPermissionDescription, null, PrivacyScreen.APP_PERMISSION_FRAGMENT)
        }
        if (config.dataSharingShow) {
            row(config.dataSharingTitle, getString(StringRes.data_privacy_title),
                config.dataSharingDescription, null, PrivacyScreen.DATA_SHARING_FRAGMENT)
        }
        if (config.enterprisePolicyShow) {
            // Only this row passes a URL; the others pass null.
            row(config.enterprisePolicyTitle, getString(StringRes.enterprisePolicyTitle),
                config.enterprisePolicyDescription, config.enterprisePolicyLink, PrivacyScreen.WEBVIEW_FRAGMENT)
        }
        return items
    }
}
