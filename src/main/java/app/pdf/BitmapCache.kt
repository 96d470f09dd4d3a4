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
     * The limit is 2 * 1024 * 1024 = 2,097,152 in sizeOf units, which are kilobytes, so about 2 GB
     * of bitmaps.
     */
    private class BitmapLruCache internal constructor() :
        LruCache<Int, Bitmap>(2 * 1024 * 1024) {
        override fun sizeOf(key: Int, value: Bitmap): Int {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return value.byteCount / 1024
        }
    }
}
