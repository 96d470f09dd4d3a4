package functions

/** An action a view offers, told its result when it is done. */
fun interface Callback<T> {
    fun onResult(result: T)
}
