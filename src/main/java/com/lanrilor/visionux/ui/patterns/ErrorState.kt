/*
 * A ConstraintLayout that shows an error state: a header, an image, an optional subheader, a
 * primary button driven by a ButtonsViewModel, an optional secondary button and optional extra
 * text under the primary action. The init block reads the XML attributes into fields with private
 * setters and then inflates the layout. updateAll pushes every field into the views on attach.
 * Each public setter stores one value and refreshes only the views that depend on it. The header
 * and image are mandatory and throw InflateException when missing, and detaching clears both click
 * listeners, so callers must set listeners again after each re-attach.
 */
package com.lanrilor.visionux.ui.patterns

import res.BindingIds
import res.StringRes
import res.Styleable
import compat.ColorUtils
import app.cards.ui.viewmodels.ButtonsViewModel
import app.databinding.ProgressActionBinding
import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

class ErrorState(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {

    /**
     * Assigned in init by inflateBinding; every update method dereferences it.
     */
    lateinit var binding: ProgressActionBinding
    /**
     * When attrs is non-null, readAttributes falls back to defaultStateHeader, so the header is
     * filled at attach time. When attrs is null, it stays null and updateAll throws.
     */
    var stateHeader: String? = null
        private set
    var stateSubHeader: String? = null
        private set
    var primaryActionText: String? = null
        private set
    var secondaryActionText: String? = null
        private set
    var primaryActionAdditionalInfoText: String? = null
        private set
    var primaryActionInProgress: Boolean = false
        private set
    /**
     * -1 means no image was given; updateStateImage throws InflateException on it.
     */
    var stateImage: Int = -1
        private set
    private val logTag = "ErrorState"

    /**
     * A single view model per view, created at construction. It holds the primary button's text,
     * progress state and click listener, and is attached to progressButton whenever primary text
     * is set.
     */
    val progressButtonViewModel = ButtonsViewModel(context = context)

    init {
        readAttributes(attrs)
        inflateBinding()
    }

    private fun updatePrimaryActionAdditionalInfo() {
        if (primaryActionAdditionalInfoText.isNullOrBlank()) {
            binding.primaryText.visibility = View.GONE
        } else {
            binding.primaryText.visibility = View.VISIBLE
            binding.primaryText.text = primaryActionAdditionalInfoText
        }
    }

    /**
     * The header and image run first, so a missing mandatory value throws before the other views
     * change. The progress update runs last, after updatePrimaryActionText has attached the view
     * model to the button.
     */
    @VisibleForTesting
    fun updateAll() {
        updateStateHeader()
        updateStateImage()
        updateStateSubHeader()
        updatePrimaryActionText()
        updateSecondaryActionText()
        updatePrimaryActionAdditionalInfo()
        updatePrimaryActionProgress()
    }

    private fun updateStateHeader() {
        // A blank header such as "  " counts as missing and throws, whether it comes from
        // attributes or from setHeaderText.
        if (stateHeader.isNullOrBlank()) {
            throw InflateException("Mandatory attribute `state_header` missing")
        }
        binding.secondaryText.text = stateHeader
    }

    private fun updateStateImage() {
        if (stateImage == -1) {
            throw InflateException("Mandatory attribute `state_image` missing")
        }
        binding.icon.setImageDrawable(ColorUtils.getDrawable(context, stateImage))
    }

    /**
     * When the primary text is blank, the progress flag is stored but not applied. For example,
     * setPrimaryActionInProgress(true) with no text starts nothing, and a later attach with text
     * set calls startProgress through updateAll.
     */
    private fun updatePrimaryActionProgress() {
        if (!primaryActionText.isNullOrBlank()) {
            if (primaryActionInProgress) {
                progressButtonViewModel.startProgress()
            } else {
                progressButtonViewModel.stopProgress()
            }
        }
    }

    private fun updatePrimaryActionText() {
        if (primaryActionText.isNullOrBlank()) {
            binding.progressButton.visibility = View.GONE
        } else {
            binding.progressButton.visibility = View.VISIBLE
            // The blank check above guarantees that primaryActionText is non-null here.
            progressButtonViewModel.setText(primaryActionText!!)
            // The view model is attached to the button again each time the primary text changes.
            binding.progressButton.setViewModel(progressButtonViewModel)
        }
    }

    private fun updateSecondaryActionText() {
        if (secondaryActionText.isNullOrBlank()) {
            binding.actionButton.visibility = View.GONE
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.text = secondaryActionText
        }
    }

    private fun updateStateSubHeader() {
        if (stateSubHeader.isNullOrBlank()) {
            // The subheader is optional and is shown in badgeText only when it is not blank.
            binding.badgeText.visibility = View.GONE
        } else {
            binding.badgeText.visibility = View.VISIBLE
            binding.badgeText.text = stateSubHeader
        }
    }

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                BindingIds.errorStateLayout,
                this,
                true
        )
    }

    fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val errorStateTypedArray =
                    context.obtainStyledAttributes(
                            attrs,
                            Styleable.errorState
                    )
            // A missing header attribute falls back to the defaultStateHeader string.
            stateHeader =
                    errorStateTypedArray.getString(Styleable.errorStateHeader)
                            ?: context.getString(StringRes.defaultStateHeader)
            stateSubHeader =
                    errorStateTypedArray.getString(Styleable.errorStateSubHeader)
            primaryActionText =
                    errorStateTypedArray.getString(Styleable.errorStatePrimaryActionText)
            // -1 is the default when the attribute is absent, and it is the same missing-image
            // marker that updateStateImage checks.
            stateImage = errorStateTypedArray.getResourceId(Styleable.errorStateImage, -1)
            secondaryActionText =
                    errorStateTypedArray.getString(Styleable.errorStateSecondaryActionText)
            primaryActionAdditionalInfoText =
                    errorStateTypedArray.getString(Styleable.errorStateAdditionalInfo)
            primaryActionInProgress =
                    errorStateTypedArray.getBoolean(Styleable.errorStatePrimaryActionInProgress, false)
            // The typed array must not be read after recycle, so every value is copied out above.
            errorStateTypedArray.recycle()
        }
    }
    /******************** Overrides ************************/
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-applies all stored values each time the view is attached, including a primary
        // progress state set while detached.
        updateAll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both listeners are cleared on detach, and onAttachedToWindow does not restore them.
        setPrimaryActionClickListener(null)
        setSecondaryActionClickListener(null)
    }

    /*
    * Public Interface
    *
    * */

    /**
     * sets the headerText of the ErrorState
     * @param headerText the text to display
     */
    fun setHeaderText(headerText: String) {
        // Refreshes only the header view; a blank value throws InflateException immediately.
        stateHeader = headerText
        updateStateHeader()
    }

    /**
     * sets the image of the ErrorState
     * @param drawableResId the drawable to use
     */
    fun setImage(@DrawableRes drawableResId: Int) {
        // Passing -1 throws InflateException from updateStateImage.
        stateImage = drawableResId
        updateStateImage()
    }

    /**
     * sets additional info helpful to the user, which is displayed with the primary action
     * @param additionalInfoText the text to display
     */
    fun setPrimaryActionAdditionalInfoText(additionalInfoText: String?) {
        primaryActionAdditionalInfoText = additionalInfoText
        updatePrimaryActionAdditionalInfo()
    }

    /**
     * sets the listener to be called when the primary button is clicked
     * @param listener the click listener
     */
    fun setPrimaryActionClickListener(listener: (() -> Unit)?) =
            progressButtonViewModel.setClickListener(listener)

    /**
     * sets the primary button to progress state
     * @param isInProgress flag to notify the component about ongoing progress
     */
    fun setPrimaryActionInProgress(isInProgress: Boolean) {
        // Only affects the button while primary text is set; see updatePrimaryActionProgress.
        primaryActionInProgress = isInProgress
        updatePrimaryActionProgress()
    }

    /**
     * sets the text of the primary action button
     * @param primaryActionText the text to display
     */
    fun setPrimaryActionText(primaryActionText: String?) {
        this.primaryActionText = primaryActionText
        // Shows or hides the primary button but does not re-apply the progress state.
        updatePrimaryActionText()
    }

    /**
     * sets the listener to be called when the secondary action is clicked
     * @param listener the click listener
     */
    fun setSecondaryActionClickListener(listener: (() -> Unit)?) {
        // A non-null OnClickListener is always installed. When listener is null, clicks on the
        // secondary button do nothing.
        binding.actionButton.setOnClickListener { listener?.invoke() }
    }

    /**
     * sets the text of the secondary action button
     * @param secondaryActionText the text to display
     */
    fun setSecondaryActionText(secondaryActionText: String?) {
        this.secondaryActionText = secondaryActionText
        updateSecondaryActionText()
    }

    /**
     * sets the sub header text
     * @param subHeaderText the text to display
     */
    fun setSubHeaderText(subHeaderText: String?) {
        // A null or blank value hides badgeText.
        stateSubHeader = subHeaderText
        updateStateSubHeader()
    }
}
