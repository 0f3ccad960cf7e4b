package pl.zalroto.dynoroad.utils

import androidx.recyclerview.widget.RecyclerView
import unnamed.bzp

/**
 * Every callback ignores its input, and the Boolean one always answers false.
 */
class NoOpItemTouchCallback : bzp {

    override fun a(viewHolder: RecyclerView.ViewHolder) = Unit

    override fun a(oldPosition: Int, newPosition: Int) = false

    override fun b(oldPosition: Int, newPosition: Int) = Unit
}
