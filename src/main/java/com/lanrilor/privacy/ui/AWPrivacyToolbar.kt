/*
 * Toolbar that recolors itself and its children from the theme of the stored privacy config on
 * every layout pass, then horizontally centers its toolbarTitle view. The theme is read again
 * through PrivacyManager on each pass, so a newly stored config shows up at the next layout. When
 * no config or theme is stored, the colors are left unchanged.
 */
package com.lanrilor.privacy.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import privacy.IdRes
import privacy.PrivacyManager

/**
 * Toolbar colored with the theme of the privacy config, with a centered title.
 */
class AWPrivacyToolbar(context: Context, attributeSet: AttributeSet?) :
    Toolbar(context, attributeSet) {

    private fun applyColors(toolbar: Toolbar) {

        // A null config or null theme skips all recoloring.
        val privacyTheme = PrivacyManager.getStoredPrivacyConfigData()?.theme
        if (privacyTheme != null) {
            val childCount = toolbar.childCount
            // The toolbar's own title color and background are set inside the loop, once per
            // child. With zero children, neither toolbar color is applied.
            for (index in 0 until childCount) {
                val child = toolbar.getChildAt(index)

                privacyTheme.navigationBarTitleColor?.let { navigationBarColor ->
                    val titleColor = navigationBarColor
                    if (child is ImageButton) {
                        val drawable = child.drawable
                        // SRC_ATOP keeps the icon's alpha shape and replaces its color with the
                        // title color, so ImageButton children such as the navigation icon match
                        // the title.
                        drawable.setColorFilter(
                            PorterDuffColorFilter(
                                titleColor.toInt(),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        )
                    }
                    setTitleTextColor(titleColor.toInt())
                }

                privacyTheme.navigationBarBackgroundColor?.let { navigationBackgroundColor ->
                    if (child is TextView) {
                        child.setBackgroundColor(navigationBackgroundColor.toInt())
                    }
                    setBackgroundColor(navigationBackgroundColor.toInt())
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super.onLayout, so the children exist and are positioned before they are
        // recolored.
        applyColors(this)

        // Align toolbar title to center
        findViewById<TextView>(IdRes.toolbarTitle)?.run {
            val width = measuredWidth
            // Centers the title against the full toolbar width while keeping its own top and
            // bottom. For example, a toolbar 1080 wide and a title 400 wide give left 340 and
            // right 740. This runs after super.onLayout, so it overrides the position Toolbar gave
            // the title.
            val newToolbarCenteredTitlePosition = (this@AWPrivacyToolbar.width - width)/2
            layout(
                newToolbarCenteredTitlePosition, this.top, width + newToolbarCenteredTitlePosition, this.bottom)
        }
    }
}
