/*
 * Holds the items added to and removed from a list of DiffItem values; create turns empty lists
 * into null, so any ChangeList it returns has at least one non-null side.
 */
package app.privacy

data class ChangeList(
    val added: List<DiffItem>?,
    val removed: List<DiffItem>?
) {
    companion object FACTORY {
        /**
         * Builds a change list, treating empty lists as absent. Returns null when nothing changed.
         */
        fun create(
            added: List<DiffItem>?,
            removed: List<DiffItem>?
        ): ChangeList? {
            var added: List<DiffItem>? = added
            var removed: List<DiffItem>? = removed
            // The size ?: 0 check treats null and empty alike; for example, added=[] and
            // removed=[x] yields ChangeList(null, [x]).
            if ((added?.size ?: 0) <= 0) {
                added = null
            }
            if ((removed?.size ?: 0) <= 0) {
                removed = null
            }
            if (added == null && removed == null) {
                return null
            }
            return ChangeList(added, removed)
        }
    }
}
