package app.privacy.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lanrilor.privacy.ui.AWPrivacyFragmentListView
import privacy.PrivacyConfig
import privacy.PrivacyItem2

/** Lists the data the app collects, one row per item of the config. */
class DataCollectedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        contentListView(requireContext(), arguments?.getParcelable<PrivacyConfig>("privacyconfigdata")?.dataCollectionItems)
}

/** A list of content items, as the data-collected and app-permission screens show them. */
internal fun contentListView(context: Context, items: List<PrivacyItem2>?): View =
    AWPrivacyFragmentListView(context).apply {
        adapter = PrivacyListAdapter2(context, items.orEmpty().mapNotNull { it.createView(context) })
    }
