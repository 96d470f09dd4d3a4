package app.util

/**
 * Provides utility functions for null checks.
 */
object NullChecks {

    /**
     * Throws a NullPointerException if the given object is null.
     *
     * @param obj The object to check for null.
     * @return The non-null object.
     * @throws NullPointerException If the object is null.
     */
    @JvmStatic
    fun <T> requireNonNull(obj: T?): T {
        // Throws an exception if the object is null.
        return obj!!
    }
}
