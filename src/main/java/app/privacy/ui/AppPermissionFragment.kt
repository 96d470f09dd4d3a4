package app.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import privacy.PrivacyConfig

/** Lists the permissions the app asks for, one row per item of the config. */
class AppPermissionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        contentListView(requireContext(), arguments?.getParcelable<PrivacyConfig>("privacyconfigdata")?.appPermissionItems)
}
