package unnamed

/**
 * A list item that tells whether its row takes the whole width of a multi-column list at the
 * given adapter position. A row of a single-column list always does, which is the default.
 */
interface SpanAware {
    fun isFullSpan(position: Int): Boolean = true
}
