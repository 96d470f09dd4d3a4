package app.pdf

import android.graphics.Bitmap
import android.util.LruCache

open class BitmapCache {

    open val cache: LruCache<Int, Bitmap> = BitmapLruCache()

    @Synchronized
    open fun getBitmap(pageNumber: Int): Bitmap? {
        return cache[pageNumber]
    }

    @Synchronized
    open fun putBitmap(pageNumber: Int, bitmap: Bitmap) {
        cache.put(pageNumber, bitmap);
    }

    @Synchronized
    open fun clearCache() {
        cache.evictAll()
    }

    /**
     * The limit is an eighth of the heap the app may use, in sizeOf units, which are kilobytes.
     */
    private class BitmapLruCache internal constructor() :
        LruCache<Int, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: Int, value: Bitmap): Int {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return value.byteCount / 1024
        }
    }
}
