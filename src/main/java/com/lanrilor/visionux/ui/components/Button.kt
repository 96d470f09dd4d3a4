/*
 * Material button that reads its height, icon, icon position, accessibility label and branding
 * flag from XML, then styles itself at construction. Enabling and disabling swap between saved
 * colours and disabled colours chosen by the style attribute, so the saved colour fields are the
 * state that links setEnabled to applyDisabledColors. Measurement maps the height attribute to one
 * of three dimension resources, with a compact path for small buttons at normal font scale.
 */
package com.lanrilor.visionux.ui.components

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButton.IconGravity
import res.CardColors
import res.CardDimens
import res.Styleable
import res.Styles
import app.cards.ui.Flags

class Button(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    companion object {
        const val DEFAULT_SPACING: Int = 8
        private const val ICON_TOP: Int = 1
        private const val ICON_START: Int = 2
        val ICON_END: Int = 4
    }

    var style: Int
    var buttonHeight: Int = 36
    @IconGravity var iconPosition: Int = ICON_START
    var activationMessage: String? = null
    var supportBranding: Boolean = true

    // Store colors for disabled state
    var previousBackgroundColor: ColorStateList? = null
    var previousStrokeColor: ColorStateList? = null
    var previousTextColor: ColorStateList? = null

    /**
     * Read from system settings on each access; 1 means the default text size.
     */
    val fontScale: Float
        get() {
            return Settings.System.getFloat(context.contentResolver, "font_scale", 1f)
        }

    override fun setEnabled(enabled: Boolean) {
        // Store current colors before disabling
        if (!enabled && isEnabled) {
            previousBackgroundColor = backgroundTintList
            previousStrokeColor = strokeColor
            previousTextColor = textColors
        }

        super.setEnabled(enabled)

        if (!enabled) {
            // Runs after super.setEnabled, so the isEnabled check inside already sees the new
            // state.
            applyDisabledColors()
        } else {
            // Restore previous colors when re-enabled
            previousBackgroundColor?.let { backgroundTintList = it }
            previousBackgroundColor = null

            previousStrokeColor?.let { strokeColor = it }
            previousStrokeColor = null

            previousTextColor?.let {
                // A saved list whose default colour is transparent is not restored; otherwise it
                // becomes both the text colour and the icon tint.
                if (it.defaultColor != ContextCompat.getColor(context, android.R.color.transparent)) {
                    setTextColor(it)
                    iconTint = it
                }
            }
            previousTextColor = null
        }
    }

    private fun applyDisabledColors() {
        // Style 0, which means no style attribute, is handled like solid; tonal buttons keep their
        // background and change only the content and stroke colours.
        if (!isEnabled) {
            // Handle solid button - style 0 or solid style
            if (style == 0 || style == Styles.buttonSolid) {
                backgroundTintList = ContextCompat.getColorStateList(context, CardColors.disabledBackground)
                setTextColor(ContextCompat.getColorStateList(context, CardColors.disabledContent))
                iconTint = ContextCompat.getColorStateList(context, CardColors.disabledContent)
            }
            // Handle outlined button
            if (style == Styles.buttonOutlined) {
                strokeColor = ContextCompat.getColorStateList(context, CardColors.disabledBackground)
                setTextColor(ContextCompat.getColorStateList(context, CardColors.disabledOutlinedContent))
                iconTint = ContextCompat.getColorStateList(context, CardColors.disabledOutlinedContent)
            }
            // Handle tonal button
            if (style == Styles.buttonTonal) {
                setTextColor(ContextCompat.getColorStateList(context, CardColors.disabledContent))
                strokeColor = ContextCompat.getColorStateList(context, CardColors.disabledStroke)
                iconTint = ContextCompat.getColorStateList(context, CardColors.disabledContent)
            }
        }
    }

    init {
        style = 0
        // The property defaults declared above are already set, so each attribute missing from XML
        // keeps its default.
        readAttributes(attrs)
        applyStyle()
    }

    fun applyStyle() {
        installAccessibilityDelegate()
        iconGravity = iconPosition
        // Only style 0 gets colours here; for any other style the when changes nothing and leaves
        // the colours MaterialButton set from attributes.
        when (style) {
            0 -> {
                if (isEnabled) {
                    backgroundTintList = ContextCompat.getColorStateList(context, CardColors.primaryBackground)
                    setTextColor(ContextCompat.getColorStateList(context, CardColors.primaryContent))
                    iconTint = ContextCompat.getColorStateList(context, CardColors.primaryContent)

                    rippleColor = ContextCompat.getColorStateList(context, CardColors.primaryBackground)
                } else {
                    backgroundTintList = ContextCompat.getColorStateList(context, CardColors.disabledBackground)
                    setTextColor(ContextCompat.getColorStateList(context, CardColors.disabledContent))
                    iconTint = ContextCompat.getColorStateList(context, CardColors.disabledContent)
                }
            }
        }

        if (supportBranding) {
            applyBranding()
        }
    }

    private fun applyBranding() {
        if (Flags.isEnabled()) {
            return
        }
    }

    fun installAccessibilityDelegate() {
        // Replaces any earlier delegate; activationMessage is read each time node info is built,
        // so later changes to it are picked up.
        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(
                        host,
                        info
                    )
                    // Announce the activation message as the click action label
                    if (!activationMessage.isNullOrEmpty()) {
                        info.addAction(
                            AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                AccessibilityNodeInfoCompat.ACTION_CLICK,
                                activationMessage
                            )
                        )
                    }
                }
            })
    }


    fun readAttributes(attrs: AttributeSet?) {
        if (null == attrs) return
        this.style = attrs.styleAttribute

        val attributes: TypedArray = context.obtainStyledAttributes(attrs, Styleable.button)
        // A height of 24 or 48 selects the small or large dimension in onMeasure; any other value,
        // such as the default 36, uses the default size.
        buttonHeight = attributes.getInt(Styleable.buttonHeight, 36)
        activationMessage = attributes.getString(Styleable.buttonActivationMessage)
        // Assigned directly, so an absent icon attribute gives a null icon.
        icon = attributes.getDrawable(Styleable.buttonIcon)
        // The stored integer is later passed to iconGravity unchanged.
        iconPosition = attributes.getInt(Styleable.buttonIconPosition, ICON_START)
        supportBranding = attributes.getBoolean(Styleable.buttonSupportBranding, true)

        // Recycling hands the typed array back for reuse, so no reads may follow it.
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val desiredHeight: Int = when (buttonHeight) {
            24 -> {
                resources.getDimension(CardDimens.buttonHeightSmall).toInt()
            }
            48 -> {
                resources.getDimension(CardDimens.buttonHeightLarge).toInt()
            }
            else -> {
                resources.getDimension(CardDimens.buttonHeightDefault).toInt()
            }
        }

        // Example: buttonHeight 24 at font scale 1.0 takes the compact path; at 1.3 it only gets a
        // minimum height and may grow to fit the larger text.
        if (buttonHeight == 24) {
            val fontScale = fontScale
            if (fontScale > 1) {
                setMinHeight(desiredHeight)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }

            val leftPadding = paddingStart
            val rightPadding = paddingEnd

            // Top and bottom padding are zeroed on the view itself, so the change lasts beyond
            // this measure pass.
            setPadding(leftPadding, 0, rightPadding, 0)

            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The width from the normal measure is kept, while the height is replaced by
            // Flags.resolveSize applied to the small height and the parent's height spec.
            setMeasuredDimension(
                measuredWidth,
                Flags.resolveSize(
                    desiredHeight,
                    heightMeasureSpec
                )
            )

        } else {
            // A minimum height lets the button grow past the resource size when its content needs
            // more room.
            setMinHeight(desiredHeight)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
