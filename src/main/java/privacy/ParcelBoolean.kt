/*
 * Stores a nullable Boolean in a Parcel as one int: 1 for true, 0 for false and -1 for null, and
 * reads any other int back as null.
 */
package privacy

import android.os.Parcel

internal fun Parcel.readNullableBoolean(): Boolean? = when (readInt()) {
    0 -> false
    1 -> true
    else -> null
}

internal fun Parcel.writeNullableBoolean(value: Boolean?) = when (value) {
    true -> writeInt(1)
    false -> writeInt(0)
    else -> writeInt(-1)
}
