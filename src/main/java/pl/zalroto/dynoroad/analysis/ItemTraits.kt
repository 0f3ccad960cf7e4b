package pl.zalroto.dynoroad.analysis

/** A list item whose selection state the list reads and sets. */
interface Selectable {
    var isSelected: Boolean
}

/** A list item that can be switched on and off. */
interface Enableable {
    var isEnabled: Boolean
}

/** A list item that gives the ItemTouchHelper directions (LEFT, RIGHT or both) it may be swiped in; 0 for none. */
interface Swipeable {
    val swipeDirection: Int
}
