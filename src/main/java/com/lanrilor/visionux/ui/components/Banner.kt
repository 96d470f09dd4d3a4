/*
 * Renders a banner as one of three inflated rows: an information-only row, an expanded action row
 * or a collapsed action row, each with a message, an optional icon and up to two progress buttons.
 * The banner type comes from XML in readAttributes or is worked out at run time. On attach, a
 * banner with no icon and no action text becomes information-only. Otherwise both action rows are
 * filled, and the first measure keeps the collapsed row if the expanded message is ellipsized and
 * the expanded row if it is not. Click callbacks are stored in fields and pushed into the buttons'
 * view models once the type is known, and again on every attach because each attach builds new
 * view models. After attaching, the first layout pass while visible announces the message to
 * accessibility services.
 */
package com.lanrilor.visionux.ui.components

import res.BindingIds
import res.CardColors
import res.IdResources
import res.R
import databinding.BannerBinding
import sdk.config.SdkHolder
import app.cards.ui.viewmodels.ButtonsViewModel
import compat.ColorUtils
import logging.Log2
import app.cards.ui.getAccessibilityManager
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Layout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton

open class Banner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Log tag used by the click-callback warnings and the detach message.
     */
    private val tag = "Banner"

    /**
     * Reset on attach and set by onLayout, so the message is announced once per attach.
     */
    private var announced = false

    /**
     * Set to false in readAttributes whenever the XML gives a banner type.
     */
    open var auto = true


    /**
     * One of the TYPE_ constants; TYPE_UNDEFINED means onAttachedToWindow and onMeasure decide it.
     */
    open var type: Int = TYPE_UNDEFINED
    open var message: String = ""
    open var icon: Drawable? = null
    /**
     * Color resource ids, not color values; onAttachedToWindow resolves them with
     * ColorUtils.getColor for the button labels.
     */
    open var primaryActionColor: Int = 0
    open var secondaryActionColor: Int = 0
    open var primaryActionText: String? = null
    open var secondaryActionText: String? = null

    /**
     * Read once at construction from the accessibilityManager getter, which queries the context on
     * each access.
     */
    open var manager = accessibilityManager

    /**
     * Assigned anew in each onAttachedToWindow. populateViews for action types and
     * onDetachedFromWindow read them, so neither may run before the first attach.
     */
    open lateinit var primaryProgressButtonViewModel: ButtonsViewModel
    open lateinit var secondaryProgressButtonViewModel: ButtonsViewModel
    /**
     * Stored so that a callback given before the type is known, or before a re-attach, can be
     * applied to the buttons later.
     */
    internal open var primaryActionClickCallback: (() -> Unit)? = null
    internal open var secondaryActionClickCallback: (() -> Unit)? = null
    open var needsIconBranding = false
    open lateinit var messageView: TextView
    open lateinit var binding: BannerBinding
    open val accessibilityManager: AccessibilityManager
        get() = context.getAccessibilityManager()

    /**
     * Attributes are read before inflation; the binding is inflated into this banner and attached
     * as its child.
     */
    init {
        readAttributes(attrs)
        inflateBinding()
    }

    /**
     * Example: no icon, primary text null and secondary text "" gives true; any icon or any
     * non-empty action text gives false.
     */
    open fun isInformationOnly(): Boolean {
        return icon == null && (primaryActionText.isNullOrEmpty() && secondaryActionText.isNullOrEmpty())
    }

    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, BindingIds.banner, this, true)
    }

    private fun populateViews(root: View) {
        // Information banners stop after the message, so they never touch the icon, the buttons or
        // the lateinit view models.
        root.findViewById<TextView>(IdResources.message).text = message

        if (type == TYPE_INFORMATION) return

        icon?.let {
            val iconView = root.findViewById<AppCompatImageView>(IdResources.icon)
            iconView.setImageDrawable(it)
        } ?: run { root.findViewById<AppCompatImageView>(IdResources.icon).visibility = GONE }

        val primaryButton = root.findViewById<ProgressButton>(IdResources.primaryAction)
        val secondaryButton = root.findViewById<ProgressButton>(IdResources.secondaryAction)

        // A banner with only a secondary text is rejected and throws here, at attach time.
        if (primaryActionText.isNullOrEmpty() && !secondaryActionText.isNullOrEmpty()) {
            throw IllegalArgumentException("Use primaryAction if only one button is needed. " + "Using only secondaryAction instead of primaryAction will cause this exception.")
        }

        secondaryButton.setViewModel(secondaryProgressButtonViewModel)
        primaryButton.setViewModel(primaryProgressButtonViewModel)

        // A button with null or empty text is hidden, though it still gets its view model.
        if (secondaryActionText.isNullOrEmpty()) {
            secondaryButton.visibility = GONE
        }

        if (primaryActionText.isNullOrEmpty()) {
            primaryButton.visibility = GONE
        }
    }

    private fun reapplyClickCallbacks() {
        // Runs the setters again so the stored callbacks reach the buttons set up on this attach;
        // the setters act only when type is an action type.
        primaryActionClickCallback?.let { setPrimaryActionClickCallback(it) }
        secondaryActionClickCallback?.let { setSecondaryActionClickCallback(it) }
    }

    internal open fun announceMessage() {
        // Both TYPE_UNDEFINED and TYPE_INFORMATION announce from the information row.
        val layout: View = when (type) {
            TYPE_ACTION_COLLAPSED -> {
                binding.collapsedActionBanner.root
            }

            TYPE_ACTION_EXPANDED -> {
                binding.expandedActionBanner.root
            }

            else -> {
                binding.informationBanner.root
            }
        }
        messageView = layout.findViewById(IdResources.message)
        // Nothing is announced unless accessibility is enabled. Note that onLayout calls this on
        // the first layout pass after each attach while the banner is visible.
        if (manager.isEnabled) {
            // Passes a new announcement event to onInitializeAccessibilityEvent, then announces
            // the message on the row and on its message view, which also gets a focus event.
            onInitializeAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT))
            layout.announceForAccessibility(message)
            messageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            messageView.announceForAccessibility(message)
        }

    }

    internal open fun readAttributes(attrs: AttributeSet?) {
        // With null attrs every field keeps its default, so the type stays TYPE_UNDEFINED.
        attrs?.let {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.Banner)
            // The XML integer is stored as is, so the attribute's values must be the TYPE_ numbers
            // in the companion object.
            type = typedArray.getInt(R.styleable.Banner_banner_type, TYPE_UNDEFINED)
            if (type != TYPE_UNDEFINED) {
                auto = false
            }
            message = typedArray.getString(R.styleable.Banner_message) ?: ""
            // -1 marks a missing icon attribute and leaves icon null, which later hides the icon
            // view.
            val iconId = typedArray.getResourceId(R.styleable.Banner_icon, -1)
            icon = if (iconId == -1) {
                null
            } else {
                ColorUtils.getDrawable(context, iconId)
            }
            primaryActionColor = typedArray.getResourceId(R.styleable.Banner_primaryColor, CardColors.defaultAction)
            secondaryActionColor = typedArray.getResourceId(R.styleable.Banner_secondaryColor, CardColors.defaultAction)
            primaryActionText = typedArray.getString(R.styleable.Banner_primaryAction)
            secondaryActionText = typedArray.getString(R.styleable.Banner_secondaryAction)
            // The TypedArray must be recycled once all values are read; nothing is read from it
            // after this.
            typedArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        announced = false
        // New view models on each attach, since onDetachedFromWindow cleared the listeners on the
        // old ones; labels fall back to "" when a text is null.
        primaryProgressButtonViewModel = ButtonsViewModel(
            context = context,
            buttonType = 2,
            label = primaryActionText ?: "",
            labelColor = ColorUtils.getColor(context, primaryActionColor),
            isEnabled = true,
        )
        secondaryProgressButtonViewModel = ButtonsViewModel(
            context = context,
            buttonType = 2,
            label = secondaryActionText ?: "",
            labelColor = ColorUtils.getColor(context, secondaryActionColor),
            isEnabled = true,
        )

        when (type) {
            TYPE_INFORMATION -> {
                binding.informationBanner.root.visibility = VISIBLE
                val root = binding.informationBanner.root
                populateViews(root)
            }

            TYPE_ACTION_EXPANDED -> {
                binding.expandedActionBanner.root.visibility = VISIBLE
                binding.actionDivider.visibility = VISIBLE
                val root = binding.expandedActionBanner.root
                populateViews(root)
                reapplyClickCallbacks()
            }

            TYPE_ACTION_COLLAPSED -> {
                binding.collapsedActionBanner.root.visibility = VISIBLE
                binding.actionDivider.visibility = VISIBLE
                val root = binding.collapsedActionBanner.root
                populateViews(root)
                reapplyClickCallbacks()
            }

            else -> {
                // With an undefined type, no icon and no action text switch the banner to
                // information for good. Otherwise both action rows are shown and filled, type
                // stays undefined, and onMeasure hides one of them.
                if (isInformationOnly()) {
                    type = TYPE_INFORMATION
                    binding.informationBanner.root.visibility = VISIBLE
                    val root = binding.informationBanner.root
                    populateViews(root)
                } else {
                    binding.expandedActionBanner.root.visibility = VISIBLE
                    binding.collapsedActionBanner.root.visibility = VISIBLE
                    val root = binding.expandedActionBanner.root
                    populateViews(root)
                    val collapsedRoot = binding.collapsedActionBanner.root
                    populateViews(collapsedRoot)
                }
            }
        }
    }

    /**
     * The first pass measures the expanded message text, which gives hasEllipsizedLine a Layout to
     * read.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredType = type
        updateTypeAndCallbacks()
        // The row left out is gone now: measured again, the banner is as tall as the row it shows.
        if (type != measuredType) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    internal open fun updateTypeAndCallbacks() {
        // Acts only while type is TYPE_UNDEFINED, so once the first measure picks a row, later
        // measures change nothing.
        if (type != TYPE_INFORMATION) {
            if (type == TYPE_UNDEFINED) {
                    // Example: a two-line expanded message whose last line is cut off with an
                    // ellipsis selects the collapsed row; a message that fits selects the expanded
                    // row.
                    if (hasEllipsizedLine()) {
                        type = TYPE_ACTION_COLLAPSED
                        binding.collapsedActionBanner.root.visibility = VISIBLE
                        binding.expandedActionBanner.root.visibility = GONE
                    } else {
                        type = TYPE_ACTION_EXPANDED
                        binding.expandedActionBanner.root.visibility = VISIBLE
                        binding.collapsedActionBanner.root.visibility = GONE
                    }

                // With the type now concrete, the setters push the stored callbacks into the
                // chosen row's buttons instead of only storing them.
                primaryActionClickCallback?.let {
                    setPrimaryActionClickCallback(it)
                }

                secondaryActionClickCallback?.let {
                    setSecondaryActionClickCallback(it)
                }

                if (needsIconBranding) {
                    applyIconBranding()
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs only while visible; a banner hidden at its first layout is announced on a later
        // layout once it becomes visible, if it has not yet been announced in this attach.
        if (visibility == VISIBLE && !announced) {
            announced = true
            announceMessage()
        }
    }

    open fun hasEllipsizedLine(): Boolean {
        // Get the Layout object from the TextView (requires the TextView to be measured first)
        val layout: Layout? = binding.expandedActionBanner.messageText.layout
        // A null Layout, as before the text is measured, counts as not ellipsized, which leads to
        // the expanded row.
        layout?.let {
            // Iterate through the lines, starting from the end
            for (i in it.lineCount - 1 downTo 0) {
                val ellipsisCount: Int = it.getEllipsisCount(i)
                if (ellipsisCount > 0) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Releases the buttons' click callback references when the view is detached from the window,
     * to prevent leaks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log2.info(
            tag = tag,
            message = "onDetachedFromWindow: clearing callback references to prevent leaks",
        )
        // The banner keeps its stored callbacks: the next attach builds new button view models
        // and sets them on those again.
        primaryProgressButtonViewModel.setClickListener(null)
        secondaryProgressButtonViewModel.setClickListener(null)
    }

    open fun setPrimaryActionClickCallback(callback: () -> Unit) {
        // TYPE_UNDEFINED only stores the callback, and updateTypeAndCallbacks applies it once a
        // row is chosen. A null view model on the button skips the listener but keeps the stored
        // callback.
        when (type) {
            TYPE_UNDEFINED -> {
                primaryActionClickCallback = callback
            }

            TYPE_ACTION_EXPANDED -> {
                primaryActionClickCallback = callback
                val button =
                    binding.expandedActionBanner.primaryActionButton.progressButtonBinding
                        .viewModel
                button?.setClickListener(callback)
            }

            TYPE_ACTION_COLLAPSED -> {
                primaryActionClickCallback = callback
                val button =
                    binding.collapsedActionBanner.primaryActionButton.progressButtonBinding
                        .viewModel
                button?.setClickListener(callback)
            }

            else -> {
                // Information banners log a warning and drop the callback without storing it.
                Log2.warn(
                    tag = tag,
                    message = "Information banners do not have actions to accept click listeners",
                )
            }
        }
    }

    open fun setSecondaryActionClickCallback(callback: () -> Unit) {
        // Same cases as the primary setter, for the secondary button of the chosen row.
        when (type) {
            TYPE_UNDEFINED -> {
                secondaryActionClickCallback = callback
            }

            TYPE_ACTION_EXPANDED -> {
                secondaryActionClickCallback = callback
                val button =
                    binding.expandedActionBanner.secondaryActionButton.progressButtonBinding
                        .viewModel
                button?.setClickListener(callback)
            }

            TYPE_ACTION_COLLAPSED -> {
                secondaryActionClickCallback = callback
                val button =
                    binding.collapsedActionBanner.secondaryActionButton.progressButtonBinding
                        .viewModel
                button?.setClickListener(callback)
            }

            else -> {
                Log2.warn(
                    tag = tag,
                    message = "Information banners do not have actions to accept click listeners",
                )
            }
        }
    }

    open fun applyIconBranding() {
        SdkHolder.getConfig()
    }

    companion object {
        /**
         * Same value as View.GONE, so visibility writes in this class act as the platform constant
         * does.
         */
        const val GONE = 0x00000008
        /**
         * Values of the banner_type XML attribute must match these; 0 leaves the choice to attach
         * and measure.
         */
        private const val TYPE_UNDEFINED = 0
        private const val TYPE_INFORMATION = 1
        private const val TYPE_ACTION_EXPANDED = 2
        private const val TYPE_ACTION_COLLAPSED = 3
    }
}
