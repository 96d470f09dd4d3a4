/*
 * Every getter goes through call, which invokes a no-argument method by name and turns any
 * exception into null. getStats also needs isPrimary to succeed and returns null otherwise.
 */
package storage

import java.io.File

/** Reads a hidden android.os.storage.VolumeInfo through reflection; anything it can't read is null. */
class StorageVolume(private val volumeInfo: Any) {

    class Stats(private val primary: Boolean, private val totalBytes: Long?) {
        fun isPrimary(): Boolean = primary
        fun getTotalBytes(): Long? = totalBytes
    }

    private fun call(name: String): Any? = try {
        volumeInfo.javaClass.getMethod(name).invoke(volumeInfo)
    } catch (e: Exception) {
        null
    }

    fun getStats(): Stats? {
        val primary = call("isPrimary") as? Boolean ?: return null
        // The size is null unless getPath yields a File, and File.totalSpace is 0 for a path that
        // names no partition.
        return Stats(primary, (call("getPath") as? File)?.totalSpace)
    }

    fun getState(): Int? = call("getState") as? Int

    companion object {
        /** VolumeInfo.STATE_MOUNTED */
        val mountedState: Int? = try {
            // Both this value and getState() may be null, and null == null is true in Kotlin, so
            // rule out null before comparing them.
            Class.forName("android.os.storage.VolumeInfo").getField("STATE_MOUNTED").getInt(null)
        } catch (e: Exception) {
            null
        }
    }
}
