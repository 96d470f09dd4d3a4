package videosupport

import android.text.TextUtils

/** The page that plays a video URL: one full-width iframe, as high as asked (or the whole page for a height < 1). */
class IFrameBuilder {
    fun build(url: String, height: Int): String {
        val frameHeight = if (height > 0) "${height}px" else "100%"
        return "<html><body style=\"margin:0\"><iframe width=\"100%\" height=\"$frameHeight\" src=\"" +
            TextUtils.htmlEncode(url) + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>"
    }
}
