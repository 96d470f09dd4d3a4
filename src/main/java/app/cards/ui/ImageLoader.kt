/*
 * Loads an image URL into an image view through Glide, showing one drawable while loading and
 * another on failure, and sending one request header built from the given key and value.
 */
package app.cards.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import image.LazyGlideUrl

object ImageLoader {
    fun loadImage(
        context: Context,
        url: String,
        headerKey: String,
        headerValue: String,
        placeholder: Drawable,
        errorPlaceholder: Drawable,
        imageView: AppCompatImageView,
    ) {
        // The headers are passed as a lambda that builds a one-entry map when invoked.
        val glideUrl = LazyGlideUrl(url) { createHeaders(headerKey, headerValue) }
        Glide.with(context).load(glideUrl).placeholder(placeholder).error(errorPlaceholder).into(imageView)
    }

    private fun createHeaders(key: String, value: String) = mapOf(key to value)
}
