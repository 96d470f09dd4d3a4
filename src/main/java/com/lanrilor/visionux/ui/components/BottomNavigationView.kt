/*
 * Bottom navigation bar subclass that colours its items from one selected tint. Construction picks
 * the tint from the theme or a default resource, lets XML attributes override the tint and the
 * single-tone flag, and then builds and applies the colour state lists. Both list builders read
 * selectedTintColor, so it must be settled before applyItemColors runs. Calling applyItemColors
 * again after changing selectedTintColor or singleTone reapplies the colours.
 */
package com.lanrilor.visionux.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import res.Attrs
import res.CardColors
import app.cards.ui.resolveThemeAttr

class BottomNavigationView(context: Context, attrs: AttributeSet?) :
    com.google.android.material.bottomnavigation.BottomNavigationView(context, attrs) {

    var style: Int = 0
    /**
     * When true the icons are tinted like the labels; when false the icon tint list is cleared.
     */
    var singleTone: Boolean
    var selectedTintColor: Int = 0

    init {
        // -1 means no themed tint is available, so the default colour is used
        val themeColor = context.resolveThemeAttr()
        selectedTintColor =
            if (themeColor == -1) ContextCompat.getColor(context, CardColors.navSelected) else themeColor

        singleTone = false

        // Runs after the theme tint is set, so a tint attribute missing from XML falls back to
        // that colour.
        readAttributes(attrs)

        applyItemColors()
    }

    /**
     * States are matched in order and the empty set matches any state, so a checked item gets
     * selectedTintColor and every other item gets the unselected icon colour.
     */
    fun createIconTintList(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                selectedTintColor,
                ContextCompat.getColor(context, CardColors.navIconUnselected)
            )
        )
    }


    fun createTextColorList(): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                selectedTintColor,
                ContextCompat.getColor(context, CardColors.navTextUnselected)
            )
        )
    }

    fun applyItemColors() {
        itemTextColor = createTextColorList()
        itemIconTintList = if (singleTone) createIconTintList() else null

        (getChildAt(0) as BottomNavigationMenuView).apply {
            // The nullable cast lets an index with no child yield null, which the safe calls then
            // skip; each item found has the padding of its large label set to zero.
            for (i in 0..childCount) {
                (getChildAt(i) as BottomNavigationItemView?)?.findViewById<TextView?>(com.google.android.material.R.id.navigation_bar_item_large_label_view)?.setPadding(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
    }

    @SuppressLint("ResourceType")
    fun resolveTintColor(attrs: AttributeSet): Int {
        val a = context.obtainStyledAttributes(
            attrs,
            intArrayOf(Attrs.selectedTintColor)
        )

        // Without the attribute in XML, the tint stays as chosen in init, either the theme colour
        // or the default.
        val color = a.getColor(0, selectedTintColor)
        a.recycle()
        return color
    }

    fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            style = attrs.styleAttribute
            // The flag is looked up in the app namespace by the entry name of Attrs.singleTone and
            // reads false when absent.
            singleTone = attrs.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res-auto",
                context.resources.getResourceEntryName(Attrs.singleTone),
                false
            )
            selectedTintColor = resolveTintColor(attrs)
        }
    }

}
