/*
 * Builds one PrivacyListFragment page for each entry of a map from change-type key to
 * ChangeSet.Delta. Each page gets the delta, its key and a multi-type flag as fragment arguments.
 * Pages follow the map's iteration order, so getItem and getPageTitle agree on which entry a
 * position means. instantiateItem records each attached fragment by position and destroyItem
 * removes it, so getFragmentAt only finds pages that are currently attached.
 */
package app.privacy.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.privacy.ChangeSet

class DeviceManagementPagerAdapter(
    fragmentMgr: FragmentManager,
    behaviour: Int,
    private val dmDeltaMap: Map<String, ChangeSet.Delta>,
    private val context: Context
) : FragmentStatePagerAdapter(fragmentMgr, behaviour) {

    /**
     * Fixed at construction and passed to every page, so each fragment knows whether it shares the
     * pager with other change types.
     */
    private val isMultiType = dmDeltaMap.size > 1

    private val fragmentsByPosition = SparseArray<PrivacyListFragment>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragmentsByPosition.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getItem(position: Int): Fragment {
        val fragment = PrivacyListFragment()
        val args = Bundle()
        // The map is turned into a list on each call, and position indexes its iteration order;
        // for example, position 1 is the second entry. The delta must be Parcelable to be stored
        // in the Bundle.
        args.putParcelable("DM_CHANGE_DELTA", dmDeltaMap.toList()[position].second as Parcelable)
        args.putString("DM_CHANGE_TYPE", dmDeltaMap.toList()[position].first)
        args.putBoolean("DM_CHANGE_IS_MULTI_TYPE", isMultiType)
        fragment.arguments = args
        return fragment
    }

    override fun getCount(): Int = dmDeltaMap.size

    override fun getPageTitle(position: Int): CharSequence? {
        val keys = dmDeltaMap.keys.toList()
        // Tabs get titles only when there is more than one change type; with a single type the
        // title is null.
        if (keys.size > 1) {
            // The key must be the name of a ChangeCategory constant, because valueOf throws
            // IllegalArgumentException otherwise.
            return ChangeCategory.valueOf(keys[position])
                .getTitle(context)
        }
        return null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super returns either the fragment it already holds for this position or one newly
        // created by getItem, and either one is cached here.
        val fragment = super.instantiateItem(container, position) as PrivacyListFragment
        fragmentsByPosition.put(position, fragment)
        return fragment
    }

    fun getFragmentAt(position: Int): PrivacyListFragment? {
        // Returns null for any position whose fragment is not attached.
        return fragmentsByPosition[position]
    }
}
