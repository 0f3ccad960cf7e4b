package unnamed

/**
 * A list item that gives the visibility (View.VISIBLE, INVISIBLE or GONE) of a part of its row.
 */
interface VisibilityAware {
    val visibility: Int
}
