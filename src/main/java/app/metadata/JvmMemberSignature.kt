/*
 * Models a JVM field or method as name plus descriptor; toString is final and always returns
 * asString.
 */
package app.metadata

sealed class JvmMemberSignature {

    abstract fun asString(): String

    final override fun toString(): String = asString()

    data class Field(val name: String, val desc: String) : JvmMemberSignature() {
        override fun asString(): String {
            // Field form uses a colon, e.g. count:I.
            return "$name:$desc"
        }
    }

    data class Method(val name: String, val desc: String) : JvmMemberSignature() {
        override fun asString(): String {
            // Method form appends the descriptor directly, e.g. run()V.
            return "$name$desc"
        }
    }
}
