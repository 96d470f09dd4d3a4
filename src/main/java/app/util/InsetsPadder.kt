package app.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Utility functions to handle insets and padding of views.
 */
object InsetsPadder {

    /** The window's side insets as padding of a screen's root, whose top and bottom bars take their own. */
    fun applyWindowInsetsPadding(view: View) = view.setHorizontalPadding()

    /**
     * Apply the window insets to the view on top of its initial padding.
     *
     * @param withHorizontalInsets Whether to apply horizontal insets.
     * @param withDisplayCutout Whether to apply display cutout insets.
     */
    fun android.view.View.setInitialPadding(
        withHorizontalInsets: Boolean = true,
        withDisplayCutout: Boolean = true
    ) {
        // Padding is captured once, so each later insets dispatch adds insets to this original
        // padding instead of stacking onto padding already widened by a previous pass.
        val initialPadding = getInitialPadding(this)

        // A view keeps only one insets listener, so calling another helper from this object on the
        // same view replaces this one.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The pair is (left, right) and is added on top of the initial side padding.
            val horizontal = calculateHorizontalInsets(
                windowInsets, systemBars.left, systemBars.right, withHorizontalInsets, withDisplayCutout
            )

            // Adjust the view's padding with the initial padding and the updated insets
            v.setPadding(
                initialPadding.left + horizontal.component1(),
                initialPadding.top,
                initialPadding.right + horizontal.component2(),
                initialPadding.bottom + systemBars.bottom
            )

            // Return the original insets for other child views
            windowInsets
        }
    }


    /**
     * Set the horizontal padding of the view to the window insets.
     *
     * @param withHorizontalInsets Whether to apply horizontal insets.
     * @param withDisplayCutout Whether to apply display cutout insets.
     */
    fun android.view.View.setHorizontalPadding(
        withHorizontalInsets: Boolean = true,
        withDisplayCutout: Boolean = true
    ) {
        val initialPadding = getInitialPadding(this)

        // Top and bottom keep the view's current padding, so padding set elsewhere on those sides
        // survives each pass.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val horizontal = calculateHorizontalInsets(
                windowInsets, systemBars.left, systemBars.right, withHorizontalInsets, withDisplayCutout
            )

            // Adjust the view's horizontal padding with the initial padding and updated insets
            v.setPadding(
                initialPadding.left + horizontal.component1(),
                v.paddingTop,
                initialPadding.right + horizontal.component2(),
                v.paddingBottom
            )

            // Return the insets as is, allowing them to be passed to children
            windowInsets
        }
    }


    /**
     * Set the top inset of the view to the status bar height.
     */
    fun android.view.View.setTopInset() {
        // The status bar height replaces the top padding rather than adding to it, so any top
        // padding set earlier is lost.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())

            // Set the top padding of the view to the status bar height
            v.setPadding(
                v.paddingLeft,
                systemBars.top,
                v.paddingRight,
                v.paddingBottom
            )

            // Return the insets as is, allowing them to be passed to children
            windowInsets
        }
    }


    /**
     * Set the bottom inset of the view to the system bars height.
     */
    fun android.view.View.setBottomInset() {
        val initialPadding = getInitialPadding(this)

        // The bottom padding becomes the system bar inset alone; the initial bottom padding is not
        // added.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Adjust the view's bottom padding with the initial padding and updated insets
            v.setPadding(
                initialPadding.left,
                initialPadding.top,
                initialPadding.right,
                systemBars.bottom
            )

            // Return the insets as is, allowing them to be passed to children
            windowInsets
        }
    }


    /**
     * Calculate the horizontal insets of the view.
     */
    private fun calculateHorizontalInsets(
        windowInsets: WindowInsetsCompat,
        left: Int,
        right: Int,
        withHorizontalInsets: Boolean,
        withDisplayCutout: Boolean
    ): Pair<Int, Int> {
        // With horizontal insets off, only the initial side padding remains.
        if (!withHorizontalInsets) {
            return Pair(0,0)
        }

        var resultLeft = left
        var resultRight = right

        if (!withDisplayCutout) {
            return Pair(resultLeft, resultRight)
        }

        // Each side takes the larger of bar and cutout inset rather than their sum, e.g. bar left
        // 0 and cutout left 80 give 80.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        resultLeft = maxOf(resultLeft, insets.left)
        resultRight = maxOf(resultRight, insets.right)

        return Pair(resultLeft, resultRight)
    }

    /**
     * Get the initial padding of the view.
     */
    fun getInitialPadding(view: View): InitialPadding {
        return InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
    }

    /**
     * Class to store the initial padding of a view.
     */
    data class InitialPadding(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    )
}
