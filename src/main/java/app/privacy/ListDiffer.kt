/*
 * Computes which DiffItem entries were added or removed between an old and a new list, matching
 * entries by getKey(). diff runs computeChanges, which splits keys into added, removed and shared.
 * When items have subItems, shared items go through diffMatchedItems, and the sub-items they
 * gained or lost are appended to the top-level lists. Every result passes through
 * ChangeList.create, so null means nothing changed. diffMatchedItems writes into the subItems of
 * the items it is given.
 */
package app.privacy

internal class ListDiffer<T : DiffItem>(
    private val args: Request<T>
) {
    data class Request<T>(
        val oldItems: List<T>?,
        val newItems: List<T>?
    )

    private fun computeChanges(): ChangeList? {
        /**
         * A null side means every item on the other side counts: a null old list reports all new
         * items as added, and a null new list reports all old ones as removed.
         */
        val oldItems = this.args.oldItems
            ?: return ChangeList.create(this.args.newItems, null)
        val newItems = this.args.newItems
            ?: return ChangeList.create(null, this.args.oldItems)

        val oldIds: List<String?> = oldItems.map { it.getKey() }
        val newIds: List<String?> = newItems.map { it.getKey() }
        /**
         * Sets of keys are compared, not positions: old keys [A, B] and new keys [B, C] give
         * addedIds {C} and removedIds {A}, and B is shared.
         */
        val addedIds: Set<String?> = newIds.subtract(oldIds)
        val mutableListAdded: List<T> =
            newItems.filter { addedIds.contains(it.getKey()) }.filterNotNull()
        val removedIds: Set<String?> = oldIds.subtract(newIds)
        val mutableListRemoved: List<T> =
            oldItems.filter { removedIds.contains(it.getKey()) }.filterNotNull()
        /**
         * Only the first new item is checked; an empty new list also ends here, because
         * firstOrNull gives null.
         */
        if (newItems.firstOrNull()?.subItems == null) {
            return ChangeList.create(mutableListAdded, mutableListRemoved)
        }
        /**
         * The sets drop items equal to an earlier one; what is left are items whose key appears in
         * both lists.
         */
        val oldNoRemoved = oldItems.toMutableSet()
        val newNoAdded = newItems.toMutableSet()
        oldNoRemoved.removeAll { containsOldId(removedIds, it) }
        newNoAdded.removeAll { containsNewId(addedIds, it) }
        val changes = diffMatchedItems(
            oldNoRemoved.toList(),
            newNoAdded.toList()
        )
        val mutableList = changes?.added ?: emptyList()
        val mutableList2 = changes?.removed ?: emptyList()
        return ChangeList.create(
            mutableListAdded + mutableList,
            mutableListRemoved + mutableList2
        )
    }

    /**
     * Pairs items that share a key and reports the sub-items each pair gained or lost.
     * The items' sub-items are replaced by those differences.
     */
    private fun diffMatchedItems(
        oldItems: List<T>,
        newItems: List<T>
    ): ChangeList? {
        val oldItemsSorted = oldItems.sortedWith(OldIdComparator())
        val newItemsSorted = newItems.sortedWith(NewIdComparator())
        val transform: MutableList<Pair<T, T>> = ArrayList()
        // Both lists are sorted by key and paired by position; zip stops at the shorter list, and
        // pairs whose keys differ are dropped.
        for (item in oldItemsSorted.zip(newItemsSorted)) {
            if (item.first.getKey() == item.second.getKey()) {
                transform.add(item)
            }
        }
        val changes: MutableList<Pair<T?, T?>> = ArrayList()
        for (pair in transform) {
            val legacyOldSub: Set<PrivacyDescriptor> =
                pair.second.subItems?.toSet() ?: emptySet()
            val idk: Set<PrivacyDescriptor> =
                pair.first.subItems?.toSet() ?: emptySet()

            // Added
            val oldItem = pair.first
            // legacyOldSub holds the new item's sub-items and idk holds the old item's. For
            // example, with old {a, b} and new {b, c}, the old item's subItems become [c] and it
            // is reported as added, while the new item's subItems become [a] and it is reported as
            // removed.
            val exceptSub: List<PrivacyDescriptor> = legacyOldSub.subtract(idk).filterNotNull()
            oldItem.subItems = exceptSub
            val oldSub = if (exceptSub.size > 0) {
                oldItem
            } else {
                null
            }

            // Removed
            val newItem = pair.second
            val removeItemsInSub: List<PrivacyDescriptor> = idk.subtract(legacyOldSub).filterNotNull()
            newItem.subItems = removeItemsInSub
            val newSub = if (removeItemsInSub.size > 0) {
                newItem
            } else {
                null
            }

            changes.add(Pair(oldSub, newSub))
        }
        val split = changes.toList().unzip()
        return ChangeList.create(
            split.first.filterNotNull(),
            split.second.filterNotNull()
        )
    }

    fun diff(): ChangeList? {
        return computeChanges()
    }

    private class OldIdComparator<T : DiffItem> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            // compareValues orders a null key before any non-null key.
            return compareValues(a.getKey(), b.getKey())
        }
    }

    private class NewIdComparator<T : DiffItem> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(a.getKey(), b.getKey())
        }
    }

    companion object {
        private fun containsOldId(
            str: Set<String?>,
            diffItem: DiffItem
        ): Boolean {
            return str.contains(diffItem.getKey())
        }

        private fun containsNewId(
            str: Set<String?>,
            diffItem: DiffItem
        ): Boolean {
            return str.contains(diffItem.getKey())
        }
    }
}
