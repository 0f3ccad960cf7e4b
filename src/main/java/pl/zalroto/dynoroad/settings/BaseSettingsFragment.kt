/*
 * Base for settings screens built on a view binding. It adds a scheduler for subclasses to observe
 * on, which is cleared along with the bindings. The nested listener bases hold their fragment only
 * weakly, so a listener left on a view does not keep the fragment alive.
 */
package pl.zalroto.dynoroad.settings

import java.lang.ref.WeakReference

import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.PolyToggle
import pl.zalroto.dynoroad.view.Toggle

import io.reactivex.rxjava3.core.Scheduler
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBinding as pr

abstract class BaseSettingsFragment<T : pr> : BaseFragment<T>() {
    /**
     * Nothing here assigns it. ChartPreviewFragment dereferences it with !!, so it must be set
     * before that fragment's view is created.
     */
    @JvmField
    var lifecycleProvider: Scheduler? = null

    // Subscriptions that end with the view, and those that end in onStop.
    protected val viewCreatedDisposables get() = viewDisposables
    protected val startedDisposables get() = stopDisposables

    override fun clearBindings() {
        lifecycleProvider = null
        super.clearBindings()
    }

    protected abstract class PolyToggleListener(parent: BaseSettingsFragment<*>) :
        PolyToggle.SelectionListener {
        protected val parentRef = WeakReference(parent)
    }

    protected abstract class ToggleListener(parent: BaseSettingsFragment<*>) :
        Toggle.ToggleListener {
        protected val parentRef = WeakReference(parent)
    }
}
