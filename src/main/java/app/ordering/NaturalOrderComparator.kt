package app.ordering

/**
 * A comparator that imposes the natural ordering of generic comparable types.
 *
 * The comparator compares two elements and returns a negative integer, zero, or a positive integer as the first element is less than, equal to, or greater than the second element.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    /**
     * The sign from a.compareTo(b) passes through unchanged, so 2 versus 5 gives a negative
     * result.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    /**
     * Returns the shared reverse singleton.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
