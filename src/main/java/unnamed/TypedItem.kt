package unnamed

/**
 * A list item that tells whether its row is shown expanded and whether it can be swiped.
 */
interface TypedItem {
    val expanded: Boolean
    val swipeable: Boolean
}
