package unnamed

/**
 * Two fixed three-entry ResultLine lists that differ only in their first argument. Both of those
 * values are listed in KnownColors.
 */
object GaugeColorSets {

    val primarySegments = listOf(
        ResultLine(-3268570, 4, 1),
        ResultLine(-3268570, 3, 0),
        ResultLine(-3268570, 1, 1)
    )

    val secondarySegments = listOf(
        ResultLine(-15820324, 4, 1),
        ResultLine(-15820324, 3, 0),
        ResultLine(-15820324, 1, 1)
    )
}
