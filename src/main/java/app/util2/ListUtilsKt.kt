/*
 * Reverses a mutable list in place through Collections.reverse and returns nothing.
 */
package app.util2

import java.util.Collections

fun <T> MutableList<T>.reverseInPlace() {
    Collections.reverse(this);
}
