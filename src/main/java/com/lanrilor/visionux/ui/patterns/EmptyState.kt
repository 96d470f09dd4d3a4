/*
 * A LinearLayout that shows an empty-state message made of a header, a subheader, an optional
 * image and an optional action button. The init block reads the XML attributes into public fields
 * and then inflates the layout into this view through data binding. bindContent copies those
 * fields into the bound views on every attach and every configuration change, so changing a field
 * takes effect only on the next bind. bindContent and setVisibility(VISIBLE) both send an
 * accessibility announcement and refresh the image state.
 */
package com.lanrilor.visionux.ui.patterns

import res.BindingIds
import res.CardColors
import res.CardDimens
import res.StringRes
import res.Styleable
import compat.ColorUtils
import app.cards.ui.Flags
import app.cards.ui.getAccessibilityManager
import app.cards.ui.getBooleanRes
import app.cards.ui.startAnimation
import app.databinding.ActionRowBinding
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import logging.LogLevel
import logging.log
import androidx.core.view.ViewCompat

class EmptyState(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    companion object {

        /**
         * The image and the action button use this value when hidden, so hidden parts take no
         * layout space.
         */
        @JvmField
        val hiddenVisibility = View.GONE
    }

    lateinit var binding: ActionRowBinding
    var stateHeader: String? = null
    var stateSubHeader: String? = null
    var stateImage: Drawable? = null
    /**
     * Holds a color resource id, not a color value; bindContent resolves it into a tint list for
     * the action button.
     */
    var actionColor: Int = 0
    var actionText: String? = null
    private val logTag = "EmptyState"

    /**
     * Attributes are read first so the fields are filled before anything binds. inflateBinding
     * must run before any call that touches binding, such as bindContent or setVisibility.
     */
    init {
        readAttributes(attrs)
        inflateBinding()
    }

    /**
     * Announces only when accessibility is on and this view is VISIBLE. It sends one
     * TYPE_ANNOUNCEMENT event carrying the stateAnnouncement string, then has the header and
     * subheader announce their own texts.
     */
    private fun announceState() {
        val manager = accessibilityManager
        if (manager.isEnabled && visibility == VISIBLE) {
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            // Fills the event's source and class data from this view before the announcement text
            // is added.
            onInitializeAccessibilityEvent(event)
            event.text.add(context.getString(StringRes.stateAnnouncement))
            manager.sendAccessibilityEvent(event)

            binding.header.announceForAccessibility(stateHeader)
            binding.subHeader.announceForAccessibility(stateSubHeader)
        }
    }

    private fun inflateBinding() {
        // With attachToRoot set to true, the inflated children are added directly to this
        // EmptyState.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            BindingIds.emptyStateLayout,
            this,
            true
        )
    }

    /**
     * Throws InflateException when the header or subheader is null or empty. Each call sets every
     * text, margin and visibility again, so it can run repeatedly from onAttachedToWindow and
     * onConfigurationChanged.
     */
    fun bindContent() {
        if (stateHeader.isNullOrEmpty()) {
            throw InflateException("Mandatory attribute `state_header` missing")
        }
        if (stateSubHeader.isNullOrEmpty()) {
            throw InflateException("Mandatory attribute `state_subHeader` missing")
        }

        // The cast expects the header to sit in a LinearLayout, because LayoutParams here resolves
        // to LinearLayout.LayoutParams.
        binding.header.text = stateHeader
        (binding.header.layoutParams as LayoutParams).setMargins(
            0,
            resources.getDimension(CardDimens.headerTopMargin).toInt(),
            0,
            0
        )
        binding.subHeader.text = stateSubHeader
        binding.image.setImageDrawable(stateImage)

        // The image shows only when a drawable is set and isTabletOrPortrait is true. For example,
        // with a drawable set, a landscape configuration and getBooleanRes false, the image is
        // GONE until a rebind in portrait.
        if (stateImage != null && isTabletOrPortrait()) {
            binding.image.visibility = VISIBLE
        } else {
            binding.image.visibility = hiddenVisibility
        }

        // A null or empty actionText hides the button. Otherwise the button is tinted from
        // actionColor and gets the fixed actionTextColor.
        if (actionText.isNullOrEmpty()) {
            binding.actionButton.visibility = hiddenVisibility
        } else {
            ViewCompat.setBackgroundTintList(
                binding.actionButton,
                ColorUtils.getColorStateList(context, actionColor)
            )
            binding.actionButton.setTextColor(ColorUtils.getColor(context, CardColors.actionTextColor))
            binding.actionButton.text = actionText
            binding.actionButton.visibility = VISIBLE
        }

        announceState()
        updateImageState()
    }

    fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val emptyStateTypedArray =
                context.obtainStyledAttributes(
                    attrs,
                    Styleable.emptyState
                )
            stateHeader =
                emptyStateTypedArray.getString(Styleable.emptyStateHeader)
            stateSubHeader =
                emptyStateTypedArray.getString(Styleable.emptyStateSubHeader)
            // A resource id of -1 marks a missing image attribute. The drawable is resolved once
            // here, so later binds reuse the same Drawable.
            stateImage =
                emptyStateTypedArray.getResourceId(Styleable.emptyStateImage, -1).let {
                    if (it == -1)
                        null
                    else
                        ColorUtils.getDrawable(context, it)
                }
            actionColor = emptyStateTypedArray.getResourceId(
                Styleable.emptyStateActionColor,
                CardColors.defaultActionColor
            )
            actionText =
                emptyStateTypedArray.getString(Styleable.emptyStateActionText)
            // The typed array must not be read after recycle, so every value is copied out above.
            emptyStateTypedArray.recycle()
        }
    }

    /**
     * Returns true when getBooleanRes() returns true or the current orientation is portrait, and
     * false in every other case.
     */
    fun isTabletOrPortrait(): Boolean {
        if (context.getBooleanRes()) {
            return true
        } else if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true
        }
        return false
    }

    /**
     * When Flags.isEnabled() is true, the image animation is started. Otherwise the drawable state
     * is replaced (merge is false) with just state_enabled.
     */
    private fun updateImageState() {
        if (Flags.isEnabled()) {
            binding.image.startAnimation()
        } else {
            binding.image.setImageState(intArrayOf(android.R.attr.state_enabled), false)
        }
    }

    /******************** Accessibility Methods ************************/
    val accessibilityManager: AccessibilityManager
        get() = context.getAccessibilityManager()

    /******************** Overrides ************************/
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binding on attach means any missing mandatory header surfaces here as an exception.
        bindContent()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Any orientation other than landscape is logged as "portrait", and so is a null
        // configuration.
        LogLevel.info.log(
            tag = logTag,
            message = "Orientation changed to ${if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"}"
        )
        super.onConfigurationChanged(newConfig)
        // Rebinding checks the image visibility again for the new orientation.
        bindContent()
    }

    /**
     * Click listeners go to the action button, so clicks elsewhere on this layout do not reach the
     * listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.actionButton.setOnClickListener(l)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            announceState()
            updateImageState()
        } else {
            // Hiding replaces the image state with the negated enabled and focused entries, so the
            // drawable shows its disabled, unfocused look.
            binding.image.setImageState(
                intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_focused),
                false
            )
        }
    }
}
