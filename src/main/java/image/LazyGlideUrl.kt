package image

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

/** An image URL for Glide whose request headers (authorization, cookies) are made when the request is. */
class LazyGlideUrl(url: String, headers: () -> Map<String, String>) : GlideUrl(url, Headers { headers() })
