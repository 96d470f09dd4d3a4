/*
 * Shows the items of one device management section. It reads the section name from the arguments,
 * stores it in a DeviceManagementDetailsViewModel scoped to AWPrivacyMainActivity, refreshes the
 * model, and observes its items. A progress bar shows while the list is empty and the list
 * replaces it once items arrive. onCreateView inflates mView first, then initializeToolbar runs
 * setupViewModel before setting up the toolbar, and both read views from mView.
 */
package com.lanrilor.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import privacy.IdRes
import privacy.LayoutIds
import privacy.StringRes
import app.privacy.ui.PrivacyListAdapter2
import app.util.InsetsPadder

/**
 * Fragment for displaying the details of a device management section
 */
class DeviceManagementDetailsFragment: Fragment() {

    /**
     * Assigned in onCreateView before any helper that looks up views through it.
     */
    private lateinit var mView: View

    private fun setupViewModel(){
        // A missing or unknown name makes PrivacySection.valueOf throw below.
        val sectionName = arguments?.getString("DEVICE_MANAGEMENT_ITEM_TYPE")?:""
        // The model is scoped to the activity, so the host must be AWPrivacyMainActivity or the
        // cast throws, and fragments of that activity share one model.
        val viewModel = ViewModelProvider(activity as AWPrivacyMainActivity).get(DeviceManagementDetailsViewModel::class.java)
        val progressBar = mView.findViewById<ProgressBar>(IdRes.progressBar)
        val dmScrollView = mView.findViewById<NestedScrollView>(IdRes.dmScrollview)
        viewModel.getSection().value = PrivacyItem2.PrivacySection.valueOf(sectionName)
        viewModel.refreshItems()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed.
        viewModel.getItems().observe(viewLifecycleOwner, Observer {
            updateListState(progressBar, dmScrollView, it)
        })
        viewModel.subscribeToDmWebClipFetch()
    }

    private fun updateListState(
        progressBar: ProgressBar,
        dmScrollView: NestedScrollView,
        it: List<app.privacy.PrivacyViewModel>?
    ) {
        // A null list throws here; an empty list keeps the progress bar showing.
        val isListEmpty = it!!.isEmpty()

        if (!isListEmpty) {
            progressBar.visibility = View.GONE
            dmScrollView.visibility = View.VISIBLE
            val listView = mView.findViewById<AWPrivacyFragmentListView>(IdRes.dm_data_list)
            // A new adapter is built for every non-empty update.
            listView.adapter = PrivacyListAdapter2(activity as AppCompatActivity, it)
            return
        }
        // Empty results hide the list and show the progress bar.
        progressBar.visibility = View.VISIBLE
        dmScrollView.visibility = View.GONE
    }

    private fun initializeToolbar() {
        setupViewModel()
        val toolbar = mView.findViewById<View>(IdRes.privacy_toolbar) as AWPrivacyToolbar
        // Uses the title passed in the arguments, or the privacy_consent_button string when none
        // was given.
        val dmTitle = arguments?.getString("DEVICE_MANAGEMENT_DETAILS_TITLE")?: getString(StringRes.privacy_consent_button)

        toolbar.let { privacyToolbar ->
            with(InsetsPadder) { privacyToolbar.setTopInset() }
            with(InsetsPadder) { mView.setHorizontalPadding() }
            (activity as AppCompatActivity).setSupportActionBar(privacyToolbar)
            (activity as AppCompatActivity).supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(false)
                setTitle("")
            }
            // The safe call skips the title if the toolbar has no toolbarTitle view.
            privacyToolbar.findViewById<TextView>(IdRes.toolbarTitle)?.run {
                text = dmTitle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mView = inflater.inflate(LayoutIds.dm_details_frgament_layout, container, false)
        // Must run after mView is assigned, because it and setupViewModel find their views in
        // mView.
        initializeToolbar()
        // Needed so the home press reaches onOptionsItemSelected, which routes it to back.
        setHasOptionsMenu(true)
        return mView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
