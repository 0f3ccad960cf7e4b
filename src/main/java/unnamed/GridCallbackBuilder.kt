package unnamed

import com.mikepenz.fastadapter.drag.ItemTouchCallback

/**
 * Builds the drag callback of a list whose items can be reordered: the swipe directions are given
 * up front, the drag directions (ItemTouchHelper flags) when it is built.
 */
class GridCallbackBuilder(private val itemTouchCallback: ItemTouchCallback, private val swipeDirs: Int) {
    fun build(dragDirs: Int): ItemDragCallback =
        ItemDragCallback(itemTouchCallback).setDragEnabled(dragDirs).setSwipeEnabled(swipeDirs)
}
