/*
 * Shows one category's change delta as up to two lists, added items and removed items, each with
 * its own heading and divider. Everything comes from fragment arguments: the delta, the category
 * name and a multi-type flag. onViewCreated reveals a section only when its list is non-empty and
 * fills it through toListItems, which turns each DiffItem into a view model for
 * PrivacyListAdapter2. The host must be an AppCompatActivity, because both the adapter setup and
 * the item conversion cast to it.
 */
package app.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.privacy.ChangeSet
import app.privacy.DiffItem
import app.privacy.PrivacyViewModel
import com.lanrilor.privacy.ui.AWPrivacyFragmentListView
import privacy.IdRes
import privacy.LayoutIds

class PrivacyListFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(LayoutIds.privacyListFragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val delta = arguments?.takeIf { it.containsKey("DM_CHANGE_DELTA") }?.getParcelable<ChangeSet.Delta>("DM_CHANGE_DELTA")
        val changeTypeName = arguments?.takeIf { it.containsKey("DM_CHANGE_TYPE") }?.getString("DM_CHANGE_TYPE")
        // A missing flag defaults to true, and so does a missing arguments bundle, so the
        // multi-type labels are used unless a caller passes false.
        val isMultiType = arguments?.getBoolean("DM_CHANGE_IS_MULTI_TYPE", true) ?: true

        delta?.added?.takeIf { it.isNotEmpty() }?.let {
            val addedTitle = view.findViewById<TextView>(IdRes.addedTitle)
            // The type name must equal a ChangeCategory constant exactly, or valueOf throws. With
            // no name, the heading text is set to null and shows empty.
            addedTitle.text = changeTypeName?.let { t ->
                ChangeCategory.valueOf(t).getLabels(requireContext(), isMultiType).first
            }
            addedTitle.visibility = View.VISIBLE
            view.findViewById<View>(IdRes.addedDivider).visibility = View.VISIBLE
            view.findViewById<AWPrivacyFragmentListView>(IdRes.addedList).let { list ->
                list.visibility = View.VISIBLE
                list.adapter = PrivacyListAdapter2(activity as AppCompatActivity, toListItems(it))
            }
        }

        delta?.removed?.takeIf { it.isNotEmpty() }?.let {
            val removedTitle = view.findViewById<TextView>(IdRes.removedTitle)
            removedTitle.text = changeTypeName?.let { t ->
                ChangeCategory.valueOf(t).getLabels(requireContext(), isMultiType).second
            }
            removedTitle.visibility = View.VISIBLE
            view.findViewById<View>(IdRes.removedDivider).visibility = View.VISIBLE
            view.findViewById<AWPrivacyFragmentListView>(IdRes.removedList).let { list ->
                list.visibility = View.VISIBLE
                list.adapter = PrivacyListAdapter2(activity as AppCompatActivity, toListItems(it))
            }
        }

    }

    private fun toListItems(privacyItems: List<DiffItem>): List<PrivacyViewModel> {
        return buildList {
            privacyItems.forEach { item ->
                add(item.createView(activity as AppCompatActivity))
            }
        }
    }
}
