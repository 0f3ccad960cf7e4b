package unnamed

/**
 * Builds the value for one cursor row from its column values, handed over as one array in column
 * order.
 */
internal fun interface RowFactory {
    operator fun invoke(values: Array<Any?>): Any
}
