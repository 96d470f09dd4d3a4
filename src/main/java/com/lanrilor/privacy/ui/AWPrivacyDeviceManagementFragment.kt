/*
 * Shows a fixed, non-scrolling list of three device management privacy sections, each of which
 * opens the device management details screen for its own section. onAttach stores the host
 * activity as the tap listener, and onCreateView then inflates the binding and runs initializeUI,
 * which needs both fields to be set. initializeUI also builds the header title from the
 * PrivacyConfig argument and installs the overlay toolbar as the support action bar. Pressing the
 * home button goes back through the activity.
 */
package com.lanrilor.privacy.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.RecyclerListBinding
import privacy.PrivacyConfig
import privacy.IdRes
import privacy.LayoutIds
import privacy.StringRes
import app.privacy.ui.PrivacyItemListener
import com.lanrilor.privacy.ui.PrivacyItem2
import app.privacy.ui.PrivacyDataAdapter
import app.privacy.ui.PrivacyScreen
import app.util.InsetsPadder

/**
 * Lists the device management privacy sections.
 */
class AWPrivacyDeviceManagementFragment : Fragment() {

    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when initializeUI passes it
     * to the adapter.
     */
    private lateinit var fragmentCallback: PrivacyItemListener
    /**
     * Assigned in onCreateView just before initializeUI, which reads every view through it.
     */
    private lateinit var viewBinding: RecyclerListBinding

    /**
     * Builds the list in display order (what we cannot see, what we collect, how we protect you),
     * because each item adds itself inside its apply block. All three items share the same bold
     * typeface.
     */
    private fun buildItemList(): ArrayList<PrivacyItem2> {
        val items = ArrayList<PrivacyItem2>()

        // The first and third items get their typeface after apply, and the second gets it inside
        // apply, so every item ends up bold.
        var item = PrivacyItem2().apply {
            title = getString(StringRes.what_we_cannot_see_title)
            subtitle = null
            fragmentType = PrivacyScreen.DEVICE_MANAGEMENT_DETAILS_FRAGMENT
            section = PrivacyItem2.PrivacySection.WHAT_WE_CANNOT_SEE
            items.add(this)
        }
        // One bold Typeface instance is shared by all three items.
        val privateTypeFace = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        item.typeface = privateTypeFace

        item = PrivacyItem2().apply {
            title = getString(StringRes.what_we_can_see_title)
            subtitle = null
            fragmentType = PrivacyScreen.DEVICE_MANAGEMENT_DETAILS_FRAGMENT
            section = PrivacyItem2.PrivacySection.WHAT_WE_COLLECT
            typeface = privateTypeFace
            items.add(this)
        }

        item = PrivacyItem2().apply {
            title = getString(StringRes.how_we_protect_you_title)
            subtitle = null
            fragmentType = PrivacyScreen.DEVICE_MANAGEMENT_DETAILS_FRAGMENT
            section = PrivacyItem2.PrivacySection.HOW_WE_CAN_PROTECT_YOU
            items.add(this)
        }
        item.typeface = privateTypeFace
        return items
    }

    private fun initializeUI() {
        val recyclerView = viewBinding.gdprPrivacyDmList
        // Returning false from canScrollVertically stops the RecyclerView from scrolling
        // vertically by itself.
        recyclerView.layoutManager =
            object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

        recyclerView.adapter = PrivacyDataAdapter(buildItemList(), fragmentCallback)

        val toolbarTitleTextView = viewBinding.headerInclude.headerTitle
        // The cast is non-null, so it throws if the "privacyconfigdata" argument is missing or is
        // not a PrivacyConfig.
        val privacyConfig = arguments?.get("privacyconfigdata") as PrivacyConfig

        // The header string resource is filled with two format arguments: the application name
        // from the config and a fixed company name.
        toolbarTitleTextView.text = getString(
            StringRes.privacy_policy_what_we_can_see_por,
            privacyConfig.applicationName,
            "Examplesoft"
        )

        val toolbar = viewBinding.overlay

        toolbar.let {
            // The overlay must be an AWPrivacyToolbar or this cast throws. The insets go to three
            // views: top to the toolbar, horizontal padding to the content, and bottom to the
            // scroll view.
            with(InsetsPadder) { (it as AWPrivacyToolbar).setTopInset() }
            with(InsetsPadder) { viewBinding.deviceManagement.setHorizontalPadding() }
            with(InsetsPadder) { viewBinding.gdprPrivacyDmScrollView.setBottomInset() }
            (activity as AppCompatActivity).setSupportActionBar(it)
            (activity as AppCompatActivity).supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                // The action bar's own title is hidden because the text is shown in the toolbar's
                // toolbarTitle TextView, which AWPrivacyToolbar centers.
                setDisplayShowTitleEnabled(false)
                setTitle("")
            }
            // The safe call skips setting the text if the toolbar has no toolbarTitle view.
            toolbar.findViewById<TextView>(IdRes.toolbarTitle)?.run {
                text = getString(StringRes.privacy_consent_button)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with attachToRoot set to false, because the fragment returns the root and the
        // framework attaches it.
        viewBinding =
            DataBindingUtil.inflate(inflater, LayoutIds.privacy_device_management_layout, container, false)
        initializeUI()
        // Without this, the home/up press is not routed to onOptionsItemSelected.
        setHasOptionsMenu(true)
        return viewBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow acts like the back button.
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement PrivacyItemListener, or this cast throws. It is
        // set here so it is ready before onCreateView hands it to the adapter.
        fragmentCallback = activity as PrivacyItemListener
    }
}
