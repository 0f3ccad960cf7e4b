/*
 * Gives FastAdapter view holders a view binding that exists only between bindView and unbindView.
 * bindView asks the subclass's createBinding for a fresh binding and unbindView drops it. Outside
 * that window, both binding accessors throw NullPointerException.
 */
package pl.zalroto.dynoroad.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T : ViewBinding, Item : IItem<out RecyclerView.ViewHolder>>(itemView: View) : FastAdapter.ViewHolder<Item>(itemView) {

    private var mBinding: T? = null

    protected val binding: T
        @JvmName("requireBinding") get() = mBinding!!

    override fun bindView(item: Item, payloads: List<Any>) {
        mBinding = createBinding()
    }

    override fun unbindView(item: Item) {
        mBinding = null
    }

    internal fun getBinding(): T {
        return mBinding!!
    }

    protected abstract fun createBinding(): T

    // Invokes the binding class's "bind" function on the item view.
    @Suppress("UNCHECKED_CAST")
    protected fun findBindMethodResult(clazz: KClass<T>): T {
        // The first member named bind is called with itemView. If no such member exists, !! throws
        // NullPointerException.
        val method = clazz.members.firstOrNull { member -> member.name == "bind" }!!
        return method.call(itemView) as T
    }
}
