package app.metadata

import app.binary.BinaryVersion

// Version of the JVM metadata format.
class JvmMetadataVersion(versionArray: IntArray, private val isStrict: Boolean) :
    BinaryVersion(*versionArray) {

    /**
     * Versions built from plain numbers are never strict.
     */
    constructor(vararg numbers: Int) : this(numbers, false)

    companion object {

        @JvmField
        val CURRENT = JvmMetadataVersion(2, 1, 0)

        @JvmField
        val NEXT = CURRENT.nextMinor()

        @JvmField
        val INVALID = JvmMetadataVersion()
    }


    fun isStrict(): Boolean {
        return isStrict
    }

    private fun isReadableBy(expectedVersion: JvmMetadataVersion): Boolean = when {
        // Rejects 1.0, every major 0, and anything newer than expected by major then minor. The
        // patch number is ignored.
        major != 1 || minor != 0 -> major != 0 && !isNewerThan(expectedVersion)
        else -> false // version 1.0 is never accepted
    }

    // Version 2.0 is accepted when the current version is 1.8
    fun isCompatibleWith(metadataVersionFromLanguageVersion: JvmMetadataVersion): Boolean{
       // This exception applies only while CURRENT is 1.8.
       return if (major == 2 && minor == 0 && CURRENT.major == 1 && CURRENT.minor == 8) {
            true
        } else {
            // Strict versions are checked against at least CURRENT, others against at least NEXT.
            // For example, an expected 2.0 becomes 2.2 when not strict.
            isReadableBy(metadataVersionFromLanguageVersion.coerceTo(isStrict))
        }
    }

   fun coerceTo(useCurrent: Boolean): JvmMetadataVersion {
       val minimum = if (useCurrent) CURRENT else NEXT
       // Only ever raises the version. 1.9 with useCurrent becomes 2.1, and 2.3 stays 2.3.
       return if (minimum.isNewerThan(this)) minimum else this
   }

    // Compares the major version first, then the minor version
    private fun isNewerThan(other: JvmMetadataVersion): Boolean {
        return if (this.major > other.major) {
            true
        } else if (this.major < other.major) {
            false
        } else {
            this.minor > other.minor
        }
    }

    // Moves a version to the next minor; 1.9 is followed by 2.0
    fun nextMinor(): JvmMetadataVersion =
        if (major == 1 && minor == 9) JvmMetadataVersion(2, 0, 0) else JvmMetadataVersion(major, minor + 1, 0)
}
