package com.lanrilor.privacy.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** A list inside the privacy screens' scroll views: it measures all its rows, so the outer view scrolls. */
class AWPrivacyFragmentListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
    }
}
