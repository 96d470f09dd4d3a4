package app.ordering

/**
 * A comparator that imposes the reverse of the natural ordering of the comparable type.
 *
 * An increasing ordering will now produce the decreasing order.
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    /**
     * Swapping the arguments flips the sign: 2 versus 5 gives a positive result.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    /**
     * Reversing twice returns to the natural-order singleton.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
