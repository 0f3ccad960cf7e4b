package pl.zalroto.dynoroad.app

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.home.HomeActivity
import unnamed.ScreenViewLogger

/**
 * Base for screens with a view binding; the binding is non-null only between onCreateView and
 * onDestroyView.
 */
abstract class BaseFragment<out T: ViewBinding> : Fragment(), BackPressConsumer {
	@JvmField @Inject var tracker: Logger? = null
    @JvmField @Inject var scheduler: Scheduler? = null
    @JvmField @Inject var navigator: AbortHandler? = null
	@JvmField @Inject var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * True from onCreate/onStart until state is saved or the fragment is destroyed;
     * proceedWithFragment does nothing while it is false.
     */
    protected var started = false
    	private set

    // Screen name reported when the fragment starts; null means nothing is reported.
    open protected val action: String? = null

    protected var binding: @UnsafeVariance T? = null
        private set

    /**
     * The three scopes are cleared in onDestroy, onDestroyView and onStop respectively.
     */
    protected val disposables = CompositeDisposable()
    protected val viewDisposables = CompositeDisposable()
    protected val stopDisposables = CompositeDisposable()
    protected val viewCompositeDisposable get() = viewDisposables

    // Other names the subclasses use for the injected logger and abort handler.
    protected var logger: Logger?
        get() = tracker
        set(value) { tracker = value }
    protected val abortHandler: AbortHandler? get() = navigator

	abstract val messageRes: String

	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		AndroidSupportInjection.inject(this@BaseFragment)
        started = true
	}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = createBinding(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

	override fun onStart() {
		super.onStart()
		// Needs the injection done in onCreate; the !! throws if tracker is null.
		tracker!!.logDebug(messageRes, "onStart")
        started = true
		action?.let { ScreenViewLogger.logScreenView(requireContext(), it) }
	}

	/**
	 * Drops injected dependencies in onDestroy; after that scheduleAction does nothing because
	 * scheduler is null.
	 */
	open fun clearBindings() {
        navigator = null
        scheduler = null
        tracker = null
        viewModelFactory = null
    }

    override fun onStop() {
        tracker!!.logDebug(messageRes, "onStop")
        stopDisposables.clear()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        started = false
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.clear()
		clearBindings()
        started = false
        super.onDestroy()
    }

	// Runs the call on the UI thread after going through the injected scheduler.
	protected fun scheduleAction(call: () -> Unit) {
		// Dropped if scheduler is null or the fragment has no activity when the task runs; pending
		// tasks are disposed in onDestroy.
		scheduler?.scheduleDirect {
            activity?.runOnUiThread(call)
        }?.addTo(disposables)
	}

    protected fun postToView(call: () -> Unit) = scheduleAction(call)

    protected fun dismissProgressAndRun(callback: () -> Unit) = hideBigBlockingProgressBar(callback)

    protected fun refreshHomeScreen() {
        homeActivity()?.refreshHomeScreen()
    }

    protected fun goBackSeveral(count: Int) {
        // Each back press is scheduled as its own task; a count of zero or less does nothing.
        homeActivity()?.let { activity ->
            repeat(count) { scheduleAction { activity.onBackPressed() } }
        }
    }

    /**
     * Runs a stream callback only while the fragment is still attached to its activity; a late
     * emission after the fragment was removed is dropped instead of failing in requireContext().
     */
    protected fun runSafely(block: () -> Unit) {
        if (isAdded && activity != null) {
            block()
        }
    }

    /** True while the fragment has its view and binding (between onCreateView and onDestroyView). */
    protected fun isViewActive(): Boolean = view != null && binding != null

    /**
     * Dialogs and toasts must not be shown from a paused fragment: runs [block] now when resumed,
     * otherwise once, at the next ON_RESUME.
     */
    protected fun runWhenResumed(block: () -> Unit) {
        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            block()
            return
        }
        lifecycle.addObserver(object : androidx.lifecycle.LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    source.lifecycle.removeObserver(this)
                    block()
                } else if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /** One back step (or [count]), as the toolbar back arrow and finished flows do. */
    fun navigateBack(count: Int = 1) {
        goBackSeveral(count)
    }

    protected fun popBackFragment(fragmentManager: FragmentManager = parentFragmentManager) {
        homeActivity()?.popBackStack(fragmentManager)
    }

	internal fun popBackIfPossible() {
		// parentFragmentManager throws when the fragment is not attached, so this returns quietly
		// instead.
		if (isAdded) {
			popBackFragment()
		}
	}

    protected fun showProgressBar() {
        baseActivity()?.showProgressBar()
    }

    /** Takes down the big blocking progress bar, then runs [callback] (the next dialog) once it is gone. */
    protected fun hideProgress(callback: (() -> Unit)? = null) {
        hideBigBlockingProgressBar(callback)
    }

    /** Takes down the blocking progress bar that showProgressBar put up (nested listeners call it too). */
    fun hideProgressBar() {
        baseActivity()?.hideBigBlockingProgressBar()
    }

    fun proceedWithFragment(fragment: BaseFragment<*>, tag: String,
                                      transform: (FragmentTransaction.() -> FragmentTransaction)? = null) {
        if (started) {
            homeActivity()?.proceedWithFragment(fragment, tag, transform)
        }
    }

    protected fun popUpFragment(fragment: BaseFragment<*>, tag: String,
                                fragmentManager: FragmentManager = parentFragmentManager, containerId: Int = R.id.fragmentLayout) {
        homeActivity()?.popBackFragment(fragment, tag, fragmentManager, containerId)
    }

    protected fun hideBigBlockingProgressBar(callback: (() -> Unit)? = null) {
        baseActivity()?.hideBigBlockingProgressBar(callback)
    }
    
    /**
     * These do nothing when the host is not a DrawerActivity.
     */
    protected fun lockDrawer() = drawerActivity()?.lockDrawer()
    protected fun unlockDrawer() = drawerActivity()?.unlockDrawer()
    protected fun openDrawer() = drawerActivity()?.openDrawer()

    protected fun setNavigationEnabled(enabled: Boolean) = homeActivity()?.setNavigationEnabled(enabled)

    override fun consumesBackPress(): Boolean = false
    
    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
    
    private fun baseActivity() = this@BaseFragment.activity as? BaseActivity<*>
    
    private fun homeActivity() = baseActivity() as? HomeActivity
    private fun drawerActivity() = baseActivity() as? DrawerActivity<*>
    
	class OpenDrawerClickListener(parent: BaseFragment<*>) : View.OnClickListener {
		
		// Held weakly so a lingering click listener does not keep the fragment alive.
		private val fragmentRef = WeakReference(parent)
		
		override fun onClick(view: View?) {
			fragmentRef.get()?.openDrawer()
		}
	}
}
