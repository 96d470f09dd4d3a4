package app.ordering

/**
 * Returns a comparator that compares objects using a chain of functions, in the specified
 * [selectors].
 *
 * If the comparison between the objects is zero, then ordering continues using the
 * next function, in the order passed to the function, to perform another comparison.
 */
public fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // An empty selector list throws IllegalArgumentException.
    require(selectors.isNotEmpty())
    return Comparator { a, b -> compareBySelectors(selectors, a, b) }
}

private fun <T> compareBySelectors(selectors: Array<out (T) -> Comparable<*>?>, a: T, b: T): Int =
    compareWithSelectors(a, b, selectors)

/**
 * Compares two values that implement the [Comparable] interface, either or both of which can be `null`.
 *
 * -1 is returned when [a] is `null` and [b] is non-null, 1 when [b] is `null` and [a] is non-null.
 */
internal fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    // The identity check also makes two nulls equal; after it, null sorts before any value.
    if (a === b) {
        return 0
    }
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }

    // Unchecked cast: selector results must be comparable with each other, or compareTo may throw
    // ClassCastException.
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Compares [a] and [b] with each of the [selectors] in turn and returns the first non-zero result, or 0.
 */
private fun <T> compareWithSelectors(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    // Later selectors are skipped once one differs. For example, ages 30 and 25 give a positive
    // result without comparing names.
    for (fn in selectors) {
        val v1 = fn(a)
        val v2 = fn(b)
        val diff = compareNullable(v1, v2)
        if (diff != 0)
            return diff
    }
    return 0
}

/**
 * Returns a comparator that compares [Comparable] objects in their natural order.
 */
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
