/*
 * Shows a change set as pages in a height-adapting view pager, one page per category that has a
 * delta, with a continue button that reports back to the host activity. onViewCreated reads the
 * ChangeSet and an optional PrivacyConfig from arguments and builds the category map with
 * collectChanges. It then wires the pager adapter, tabs and page listeners, and finally themes the
 * button and the description text. The pager's height is re-measured after start-up, on each page
 * selection and whenever scrolling settles; the three private helpers all just request that
 * update.
 */
package app.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.privacy.ChangeSet
import app.util.InsetsPadder
import com.lanrilor.privacy.ui.CustomViewPagerWithDynamicHeight
import com.google.android.material.tabs.TabLayout
import privacy.IdRes
import privacy.LayoutIds
import privacy.PrivacyConfig
import privacy.StringRes

@Suppress("unused")
class PrivacyTabsFragment : Fragment() {
    private lateinit var viewPager: CustomViewPagerWithDynamicHeight
    private var pagerAdapter: DeviceManagementPagerAdapter? = null
    private lateinit var fragmentCallback: PrivacyItemListener
    private lateinit var changeSet: ChangeSet

    /**
     * Keys are spelled as ChangeCategory constant names, and a category whose delta is null is
     * left out. buildMap keeps insertion order, so pages follow device management, app
     * permissions, data collection. Example: with only permission and data deltas set, the map has
     * two entries in that order.
     */
    private fun collectChanges(): Map<String, ChangeSet.Delta> {
        return buildMap {
            changeSet.deviceManagementItems?.let { put("DEVICE_MANAGEMENT", it) }
            changeSet.appPermissionItems?.let { put("APP_PERMISSIONS", it) }
            changeSet.dataCollectionItems?.let{put("DATA_COLLECTION", it)}
        }
    }

    private fun refreshViewPager() {
        viewPager.requestHeightUpdate()
    }

    private fun settleViewPager() {
        viewPager.requestHeightUpdate()
    }

    private fun reflowViewPager() {
        viewPager.requestHeightUpdate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.privacyTabsFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if CHANGE_SET is absent, because the null result is cast to a non-null ChangeSet.
        // The config, by contrast, may be missing.
        changeSet = arguments?.takeIf { it.containsKey("CHANGE_SET") }
            ?.get("CHANGE_SET") as ChangeSet

        val config = arguments?.takeIf { it.containsKey("privacyconfigdata") }
            ?.get("privacyconfigdata") as PrivacyConfig?

        val changes = collectChanges()

        pagerAdapter = DeviceManagementPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
            changes,
            requireContext()
        )

        viewPager = view.findViewById(IdRes.viewPager)
        viewPager.adapter = pagerAdapter
        viewPager.setFragmentAdapter(pagerAdapter)

        // Height updates are posted, so they run after the current callback returns rather than in
        // the middle of a selection or scroll.
        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                viewPager.post {
                    reflowViewPager()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPager.post {
                        settleViewPager()
                    }
                }
            }
        })

        viewPager.post {
            refreshViewPager()
        }

        // Tabs appear only with two or more categories; with a single page the tab strip keeps its
        // layout visibility.
        if (changes.keys.toList().size > 1) {
            view.findViewById<TabLayout>(IdRes.tabLayout).apply {
                visibility = View.VISIBLE
                setupWithViewPager(viewPager, true)
            }
        }

        // The host activity must implement PrivacyItemListener, or this cast throws.
        fragmentCallback = activity as PrivacyItemListener

        view.findViewById<Button>(IdRes.continueButton).apply {
            setOnClickListener { onContinueClicked(it) }
            config?.theme?.buttonBackgroundColor?.let { color ->
                setBackgroundColor(color.toInt())
            }
        }

        // Falls back to the app's own label from the package manager when the config gives no
        // application name.
        view.findViewById<TextView>(IdRes.privacyText).text =
            getString(
                StringRes.privacyDescription,
                config?.applicationName
                    ?: requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString(),
                "Acme"
            )

        with(InsetsPadder) {
            view.findViewById<View>(IdRes.bottomContainer)?.setBottomInset()
            view.findViewById<View>(IdRes.topContainer).setTopInset()
        }
        InsetsPadder.applyWindowInsetsPadding(view)
    }

    private fun onContinueClicked(view: View) {
        // The same screen constant is passed for both screen arguments.
        val currentPlace = PrivacyScreen.DEVICE_MANAGEMENT_DETAIL_CHANGE_FRAGMENT
        fragmentCallback.onPrivacyAction(
            true, currentPlace,
            currentPlace
        )
    }
}
