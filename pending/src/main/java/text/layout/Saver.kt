package text.layout

/**
 * Adds no members of its own; it gives the saveable contract an internal name in this package.
 */
internal interface Saver<Original, Saveable> : saveable.Saveable<Original, Saveable>
