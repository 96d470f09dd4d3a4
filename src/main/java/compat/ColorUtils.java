/*
 * Static forwards to ContextCompat for drawables, colour state lists and colours, all looked up by
 * resource id.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resource colours for the app's views, on every API level. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static android.content.res.ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /**
     * Returns the colour as a packed ARGB int.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
