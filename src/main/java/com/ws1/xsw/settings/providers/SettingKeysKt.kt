package com.ws1.xsw.settings.providers

/**
 * Removes the [`baseSchema`][Context.baseSchema] and the dot after it from the [`Context.keypath`].
 *
 * Returns the full [`Context.keypath`] if the base schema is empty or equal to it, and an empty
 * string if the keypath does not start with the base schema.
 */
fun Context.stripBaseSchema(): String {
    val baseSchema = baseSchema
    val keypath = keypath
    return if ((baseSchema == "") || (baseSchema == keypath)) {
        keypath!!
    } else if (keypath!!.startsWith(baseSchema!!)) {
        // Skips the base schema plus one separator character, e.g. keypath "a.b" with base "a"
        // gives "b".
        keypath.substring(
                startIndex = baseSchema.length + 1
        )
    } else {
        ""
    }
}
