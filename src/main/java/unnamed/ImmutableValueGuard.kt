/*
 * Wraps a value with a hash taken earlier; checkUnmutated throws IllegalStateException when the
 * current hash differs, treating a null value as hash 0.
 */
package unnamed

private class ImmutableValueGuard<T>(
    val value: T,
    private val initialHash: Int
) : DataStoreValue<T>() {
    fun checkUnmutated() {
        if (value?.hashCode() ?: 0 != initialHash) {
            throw IllegalStateException(
                "Data in DataStore was mutated but DataStore is only compatible with Immutable" +
                        " types."
            )
        }
    }
}
