/*
 * Re-declares Compose's saveable Saver under this package with the same type parameters.
 */
package text.layout

internal interface Saver<Original, Saveable : Any> : androidx.compose.runtime.saveable.Saver<Original, Saveable>
