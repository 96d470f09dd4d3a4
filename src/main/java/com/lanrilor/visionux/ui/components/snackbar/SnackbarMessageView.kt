/*
 * Rewrites padding requests on a snackbar's message text. When the vertical padding arrives as one
 * of the snackbar's two default pairs, it is replaced with firstLinePadding; any other values pass
 * through unchanged.
 */
package com.lanrilor.visionux.ui.components.snackbar

import resources.CardDimens
import widgetresources.DimenRes
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class SnackbarMessageView(context: Context, attr: AttributeSet?) : AppCompatTextView(context, attr) {

    /**
     * All three dimensions are read once at construction and compared against every later
     * setPadding call.
     */
    @SuppressLint("PrivateResource")
    private val defaultPadding = resources.getDimensionPixelSize(DimenRes.snackbar_padding)

    @SuppressLint("PrivateResource")
    private val paddingDelta = resources.getDimensionPixelSize(DimenRes.snackbar_padding_delta)

    private val firstLinePadding = resources.getDimensionPixelOffset(CardDimens.firstLinePadding)

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {

        var updatedTop = top
        var updatedBottom = bottom

        // Replace the default vertical padding with our own top padding
        if (top == defaultPadding && bottom == defaultPadding - paddingDelta) {
            // Example: with defaultPadding 16 and paddingDelta 4, a call with top 16 and bottom 12
            // becomes top firstLinePadding and bottom 0.
            updatedTop = firstLinePadding
            updatedBottom = 0
        } else if (top == defaultPadding && bottom == defaultPadding) {
            // With both sides at the default, for example 16 and 16, both become firstLinePadding.
            updatedBottom = firstLinePadding
            updatedTop = updatedBottom
        }

        // Set the adjusted padding values for the TextView
        super.setPadding(left, updatedTop, right, updatedBottom)
    }

}
