package unnamed

import com.mikepenz.fastadapter.drag.ItemTouchCallback
import com.mikepenz.fastadapter.drag.SimpleDragCallback

/**
 * Drag callback whose drag and swipe directions (ItemTouchHelper flags, 0 for none) are set in a
 * chain before it is handed to an ItemTouchHelper.
 */
class ItemDragCallback(itemTouchCallback: ItemTouchCallback) : SimpleDragCallback(itemTouchCallback) {

    fun setDragEnabled(dragDirs: Int): ItemDragCallback {
        setDefaultDragDirs(dragDirs)
        return this
    }

    fun setSwipeEnabled(swipeDirs: Int): ItemDragCallback {
        setDefaultSwipeDirs(swipeDirs)
        return this
    }
}
