package app.binary

/** A binary format version: major.minor.patch, missing parts read as 0. */
open class BinaryVersion(vararg numbers: Int) {
    val major: Int = numbers.getOrElse(0) { 0 }
    val minor: Int = numbers.getOrElse(1) { 0 }
    val patch: Int = numbers.getOrElse(2) { 0 }

    override fun toString(): String = "$major.$minor.$patch"
}
