/*
 * ViewPager whose height follows its content when the parent does not fix its height. onMeasure
 * measures the page found by getCurrentView with unbounded height and forces that height as exact.
 * If that gives 0, it uses the tallest non-decor child instead. getCurrentView prefers the
 * adapter's fragment view for currentItem, falling back to the pager's own page children. Callers
 * use requestHeightUpdate after content changes so the height is measured again.
 */
package com.lanrilor.privacy.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.privacy.ui.DeviceManagementPagerAdapter

/**
 * View pager that takes the height of the current page, or of the tallest page when that height is unknown.
 */
class CustomViewPagerWithDynamicHeight(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Optional; when null, getCurrentView looks only at child views.
     */
    private var fragmentAdapter: DeviceManagementPagerAdapter? = null

    fun requestHeightUpdate() {
        requestLayout()
        // The posted second request runs after the current message, so content that changes in
        // between is measured again.
        post { relayout(this@CustomViewPagerWithDynamicHeight) }
    }

    /**
     * The fragment view is used only while it is attached. Otherwise, one page is returned
     * directly, or the first VISIBLE page, or the first page; the result is null when there are no
     * pages.
     */
    private fun getCurrentView(): View? {
        fragmentAdapter?.let { adapter ->
            adapter.getFragmentAt(currentItem)?.let { fragment ->
                fragment.view?.let { view ->
                    if (view.parent != null) return view
                }
            }
        }

        // Pages only, decor views are left out
        val visibleViews = (0 until childCount).map { i -> getChildAt(i) }
            .filter { child ->
                val lp = child.layoutParams as? ViewPager.LayoutParams
                lp != null && !lp.isDecor
            }

        return if (visibleViews.size == 1) {
            visibleViews[0]
        } else {
            visibleViews.find { it.visibility == View.VISIBLE } ?: visibleViews.firstOrNull()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = MeasureSpec.getMode(heightMeasureSpec)

        // A height fixed by the parent is respected unchanged.
        if (mode == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val currentChild = getCurrentView()
        var height = 0

        currentChild?.let { view ->
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = view.measuredHeight
        }

        // Fallback: for non-decor pages of heights 300 and 500, the height becomes 500.
        if (height == 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val lp = child.layoutParams as? ViewPager.LayoutParams
                if (lp == null || lp.isDecor) continue

                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val h = child.measuredHeight
                if (h > height) height = h
            }
        }

        // If no page reported a height, the parent's original spec is used.
        if (height > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setFragmentAdapter(adapter: DeviceManagementPagerAdapter?) {
        fragmentAdapter = adapter
    }

    companion object {
        private fun relayout(pager: CustomViewPagerWithDynamicHeight) {
            pager.requestLayout()
        }
    }
}
