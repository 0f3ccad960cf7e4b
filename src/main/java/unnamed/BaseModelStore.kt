/*
 * Keeps callbacks that receive the store's model list; on registration or on notifyListeners it
 * fetches the models once and posts them to each callback on the ui scheduler. Load, sync and
 * fetch here only assert the main thread, so subclasses override them and call super first. Their
 * fetchModels must invoke its callback, or listeners hear nothing.
 */
package unnamed

import app.cash.sqldelight.Transacter
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions

abstract class BaseModelStore<out T, in S : Transacter>(
        protected val preconditions: Preconditions,
        protected val schedulers: AppSchedulers) : SettingsStore<T, S> {

    /**
     * Duplicates are kept, and removal drops one occurrence, which needs the same lambda instance.
     */
    private val listeners: MutableList<(List<T>) -> Unit> = ArrayList()

    protected abstract val size: Int

    fun addListener(listener: (List<T>) -> Unit) {
        listeners += listener
        invokeSyncStatusChangedListeners(listOf(listener))
    }

    fun removeListener(listener: (List<T>) -> Unit) {
        listeners -= listener
    }

    override fun loadModels(callback: (List<T>) -> Unit) {
        preconditions.checkIsInMainThread()
    }

    override fun sync(callback: () -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun loadRange(from: Int, to: Int, callback: (Boolean) -> Unit) {
        preconditions.checkIsInMainThread()
    }

    open fun fetchModels(callback: (List<T>) -> Unit) {
        preconditions.checkIsInMainThread()
    }

    protected fun notifyListeners(callback: () -> Unit) {
        invokeSyncStatusChangedListeners(listeners, callback)
    }

    private fun invokeSyncStatusChangedListeners(listenerList: List<(List<T>) -> Unit>, callback: (() -> Unit)? = null) {
        fetchModels { syncableModels ->
            listenerList.forEach { listener ->
                schedulers.ui.schedule {
                    listener(syncableModels)
                }
            }

            // Queued after every listener post, so an in-order ui scheduler runs it once the
            // listeners have the list.
            if (callback != null)
                schedulers.ui.schedule {
                    callback()
                }
        }
    }
}
