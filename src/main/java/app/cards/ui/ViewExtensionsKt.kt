/*
 * Extension helpers for views and contexts. They make web URLs in a TextView into clickable spans
 * that report to a callback, convert densities, measure text, detect a dark theme, format relative
 * times, and start an image view's animated drawable. The dark-theme check follows ContextWrapper
 * chains up to the hosting AppCompatActivity and prefers that activity's local night mode over the
 * system configuration. Relative times fall back to a date without the year when the time is in
 * the future or more than two weeks old.
 */
package app.cards.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.AnimatedStateListDrawable
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import logging.Log2

fun TextView.linkifyUrls(listener: ((url: String) -> Unit)?) {
    Linkify.addLinks(this, Linkify.WEB_URLS)
    urls.forEach { urlSpan: URLSpan ->
        SpannableStringBuilder.valueOf(text).apply {
            // Each URLSpan is replaced by a ClickableSpan over the same range, which passes that
            // span's URL to the listener; with a null listener, taps do nothing.
            getSpans(0, length, URLSpan::class.java).forEach { span ->
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener?.invoke(span.url)
                    }
                }, getSpanStart(span), getSpanEnd(span), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                removeSpan(span)
            }
        }.run {
            text = this
            // LinkMovementMethod routes taps on the text to the ClickableSpan onClick calls.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}

/**
 * densityDpi divided by the 160 dpi baseline gives the scale, so at 480 dpi, 8 dp becomes 8 * 3 =
 * 24 px.
 */
fun Context.dpToPx(dp: Float): Float = dp * (resources.displayMetrics.densityDpi.toFloat() / 160)

fun Context.measureTextWidth(s: String): Int {
    val paint = TextPaint().apply {
        textSize = dpToPx(16f)
    }
    val textBounds = Rect()
    paint.getTextBounds(s, 0, s.length, textBounds)
    // The width is measured at a fixed 16 dp text size and truncated to Int.
    return paint.measureText(s).toInt()
}

/**
 * Divides the dimension's pixel size by the density factor, so 48 px at density 3.0 gives 16 dp.
 */
fun Context.dimenToDp(dimen: Int): Float = resources.getDimension(dimen) / resources.displayMetrics.density

fun Context.isDarkTheme(): Boolean {
    // An explicit YES or NO on the activity's delegate wins; any other value, or no activity
    // found, falls through to the configuration's uiMode.
    val nightMode = findActivity()?.delegate?.localNightMode
    return when (nightMode) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> resources.isNightMode()
    }
}

fun Context.getBooleanRes(): Boolean {
    // The safe call on resources falls back to false.
    return resources?.getBoolean(R.bool.darkTheme) ?: false
}

/**
 * AppCompatActivity is checked before ContextWrapper because the activity is itself a wrapper;
 * nested base contexts are unwrapped until one matches or a plain Context gives null.
 */
private tailrec fun Context.findActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> this.baseContext.findActivity()
    else -> null
}

fun Context.getAccessibilityManager(): AccessibilityManager {
    // The cast throws if the service lookup returns null.
    return this.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
}

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.resolveThemeAttr(): Int {
    val typedValue = TypedValue()
    // Resolves R.attr.primaryColor in the current theme, following references; if the attribute is
    // absent, -1 is returned.
    return if (theme.resolveAttribute(R.attr.primaryColor, typedValue, true)) {
        typedValue.data
    } else {
        -0x1
    }
}

fun Resources.isNightMode(): Boolean {
    // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_UNDEFINED counts as not night.
    val currentMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return when (currentMode) {
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> false
    }
}

fun Context.formatRelativeTime(startTime: Long): String {
    // Whole seconds elapsed since startTime; a future startTime makes this negative.
    val deltaSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
    val formattedTime: (Long) -> String = {formatDateTime(this, it)}

    // A negative delta returns the formatted date at once.
    val mins = if (deltaSeconds < 0) return formattedTime(startTime) else deltaSeconds / 60

    // Anything under 60 seconds reads as just now.
    if (mins < 1) return getString(R.string.justNow)

    val hours = mins / 60
    // For 90 minutes ago, mins is 90 and hours is 1, so the minutes branch is skipped and the
    // hours branch gives one hour.
    if (hours < 1) return resources.getQuantityString(R.plurals.minutes, mins, mins)

    val days = hours / 24
    if (days < 1) return resources.getQuantityString(R.plurals.hours, hours, hours)
    // Days 1 to 6 show as days, exactly 7 as one week, 8 to 13 as days again and exactly 14 as two
    // weeks; 20 days falls through to the date.
    if (days < 7) return resources.getQuantityString(R.plurals.days, days, days)
    if (days == 7) return resources.getQuantityString(R.plurals.weeks, 1, 1)
    if (days < 14) return resources.getQuantityString(R.plurals.days, days, days)
    if (days == 14) return resources.getQuantityString(R.plurals.weeks, 2, 2)

    return formattedTime(startTime)
}

/**
 * FORMAT_NO_YEAR leaves the year out of the formatted date.
 */
private fun formatDateTime(context: Context, startTime: Long): String =
    DateUtils.formatDateTime(context, startTime, DateUtils.FORMAT_NO_YEAR)

fun AppCompatImageView.startAnimation() {
    // Compat and framework animated vectors are started directly; a null or other drawable fails
    // every check and only logs.
    if (drawable is AnimatedVectorDrawableCompat) {
        (drawable as AnimatedVectorDrawableCompat).start()
    } else if (drawable is AnimatedVectorDrawable) {
        (drawable as AnimatedVectorDrawable).start()
    } else if (drawable is AnimatedStateListDrawable) {
        // The state change is posted to this thread's looper, so it runs on a later pass rather
        // than inside this call.
        Handler().post { setPressedState(this) }
    } else {
        Log2.w(
            tag = "Extensions",
            message = "AppCompatImageView does not have an animated vector to start animation."
        )
    }
}

// Switches the state list drawable to its animated state, which triggers the transition.
private fun setPressedState(view: AppCompatImageView) {
    // Passing false replaces the view's drawable state with only state_animated instead of merging
    // it with the view's own states.
    view.setImageState(intArrayOf(R.attr.state_animated), false)
}
