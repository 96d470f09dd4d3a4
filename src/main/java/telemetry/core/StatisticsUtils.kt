package telemetry.core

import kotlin.math.abs

object StatisticsUtils {
    // Calculates the median of a collection of numbers.
    // If the collection is empty, returns Float.NaN.
    fun <T : Number> median(collection: Collection<T>): Float {
        if (collection.isEmpty()) return Float.NaN

        // Values are compared as Float, so Long or Double inputs may lose precision.
        val sortedList = collection.map { it.toFloat() }.sorted()
        val middle = sortedList.size / 2

        // An even size averages the two middle values: [1, 3, 4, 10] gives (3 + 4) / 2 = 3.5.
        return if (sortedList.size % 2 == 0) {
            (sortedList[middle - 1] + sortedList[middle]) / 2
        } else {
            sortedList[middle]
        }
    }

    // Allows providing a known median to avoid re-calculating.
    // If knownMedian is null or NaN, it will calculate the median of the collection.
    // If the collection is empty, returns Float.NaN.
    fun <T : Number> medianAbsoluteDeviation(collection: Collection<T>, knownMedian: Float?): Float {
        if (collection.isEmpty()) return Float.NaN

        val floatCollection = collection.map { it.toFloat() }

        val medianValue = when {
            knownMedian == null || knownMedian.isNaN() -> {
                median(floatCollection)
            }
            else -> knownMedian
        }
        // Example: [1, 2, 9] has median 2, deviations [1, 0, 7] and MAD 1.
        val deviations = floatCollection.map{ abs(it - medianValue) }
        return median(deviations)
    }
}
