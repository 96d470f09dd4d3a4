package util

import android.content.Context
import android.util.TypedValue

/** The theme's primary colour, or -1 when the theme has none. */
fun resolveThemeAttr(context: Context): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) value.data else -1
}
