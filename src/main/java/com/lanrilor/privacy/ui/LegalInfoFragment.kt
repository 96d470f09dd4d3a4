package com.lanrilor.privacy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.util.InsetsPadder
import privacy.IdRes
import privacy.LayoutIds
import privacy.StringRes
import ui.binding.ScrollShadowBinding

class LegalInfoFragment : Fragment() {

    /**
     * Set during onCreateView and cleared in onDestroyView, so the fragment holds no views after
     * they are destroyed.
     */
    private var binding: ScrollShadowBinding? = null
    /**
     * These defaults match the fallbacks in onCreate: selection enabled and both years 0.
     */
    private var enableTextSelection: Boolean = true
    private var copyrightStartYear = 0
    private var copyrightEndYear = 0

    companion object {
        private const val ARG_ENABLE_TEXT_SELECTION = "arg_enable_text_selection"
        private const val ARG_LEGAL_COPYRIGHT_START_YEAR = "arg_legal_copyright_start_year"
        private const val ARG_LEGAL_COPYRIGHT_END_YEAR = "arg_legal_copyright_end_year"

        /**
         * Options go into arguments rather than fields because arguments are restored when the
         * system re-creates the fragment.
         */
        fun createInstance(
            enableTextSelection: Boolean,
            copyrightStartYear: Int,
            copyrightEndYear: Int
        ) = LegalInfoFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_ENABLE_TEXT_SELECTION, enableTextSelection)
                putInt(ARG_LEGAL_COPYRIGHT_START_YEAR, copyrightStartYear)
                putInt(ARG_LEGAL_COPYRIGHT_END_YEAR, copyrightEndYear)

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = DataBindingUtil.inflate<ScrollShadowBinding>(
            inflater,
            LayoutIds.fragment_legal_info,
            container,
            false
        ).also { binding = it }
            .apply {
                setupToolbar(this)
                bindLegalText(this)
                // Inside apply, root is the binding's root view, which gets the initial inset
                // padding.
                with(InsetsPadder) { root.setInitialPadding() }
            }.root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view and a re-created
        // view does not add a second one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackNavigation(this@LegalInfoFragment)
                }
            })

        // Active only while the view lifecycle is at least RESUMED. Returning false for other
        // items leaves them to other handlers.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // No options menu to inflate
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
                android.R.id.home -> {
                    handleBackNavigation(this@LegalInfoFragment)
                    true
                }

                else -> false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The outer fallback covers a null arguments bundle, as when the fragment is created
        // without createInstance.
        enableTextSelection = arguments?.getBoolean(ARG_ENABLE_TEXT_SELECTION, true) ?: true
        copyrightStartYear = arguments?.getInt(ARG_LEGAL_COPYRIGHT_START_YEAR, 0) ?: 0
        copyrightEndYear = arguments?.getInt(ARG_LEGAL_COPYRIGHT_END_YEAR, 0) ?: 0
    }

    private fun handleBackNavigation(fragment: LegalInfoFragment) {
        fragment.goBack()
    }

    private fun goBack() {
        // Nested child fragments are popped one at a time first, and back closes the whole hosting
        // activity only when none remain.
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
        } else {
            requireActivity().finish()
        }
    }

    private fun bindLegalText(binding: ScrollShadowBinding) = binding.apply {
        // The string's format arguments get start year then end year; without arguments both are
        // 0, giving a 0 to 0 range.
        captionView.text = getString(
            StringRes.legal_copyright,
            copyrightStartYear,
            copyrightEndYear
        )
        valueOne.text = getString(StringRes.legal_value_one)
        valueTwo.text = getString(StringRes.legal_value_two)
        valueSeven.text = getString(StringRes.legal_value_seven)
        valueEight.text = getString(StringRes.legal_value_eight)
        valueThree.text = getString(StringRes.legal_value_three)
        valueFour.text = getString(StringRes.legal_value_four)
        valueFive.text = getString(StringRes.legal_value_five)
        valueSix.text = getString(StringRes.legal_value_six)
        valueNine.text = getString(StringRes.legal_value_nine)
        // Only these four values lose selectability; the other values keep whatever the layout
        // sets.
        if (!enableTextSelection) for (tv in listOf(
            valueTwo, valueEight, valueFour, valueSix
        )) tv.setTextIsSelectable(false)
    }

    private fun setupToolbar(binding: ScrollShadowBinding) = binding.let {
        // The view bound as divider must be an AWPrivacyToolbar, otherwise this cast throws
        // ClassCastException.
        val toolbar: AWPrivacyToolbar = it.divider as AWPrivacyToolbar
        with(InsetsPadder) { toolbar.setTopInset() }
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                // The built-in action bar title is blanked and hidden; the title shows instead in
                // the toolbar's own title TextView, if it has one.
                title = ""
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
        }
        val toolbarTextView = toolbar.findViewById<TextView>(IdRes.toolbar_title)
        toolbarTextView?.text = getString(StringRes.legal_toolbar_title)
    }
}
