/*
 * Provides the shared base for dialog fragments whose content is a view binding placed inside an
 * AlertDialog. onCreateDialog builds the dialog and only then injects dependencies. Subscriptions
 * live in disposables until onDestroy, or in stopDisposables until each onStop. show and
 * showSafely skip adding a second fragment under the same tag. A back press dismisses the dialog
 * either through consumesBackPress or through BackKeyListener.
 */
package pl.zalroto.dynoroad.app

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Scheduler
import unnamed.ScreenViewLogger
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment(), BackPressConsumer {

    @JvmField
    @Inject
    var scheduler: Scheduler? = null

    @JvmField
    @Inject
    var callbackScheduler: Scheduler? = null

    @JvmField
    @Inject
    var viewModelFactory: ViewModelProvider.Factory? = null

    @JvmField protected val disposables = CompositeDisposable()
    private var screenName: String? = null
    @JvmField protected var binding: T? = null

    @JvmField protected val stopDisposables = CompositeDisposable()
    // The dialog's view lives until onDestroy, so its subscriptions share that scope.
    protected val viewDisposables get() = disposables

    protected fun dismissFragment() = dismiss()

    protected open fun getScreenName(): String? {
        return screenName
    }

    protected fun getDisposables(): CompositeDisposable {
        return disposables
    }

    protected fun getStopDisposables(): CompositeDisposable {
        return stopDisposables;
    }

    abstract fun createBinding(inflater: LayoutInflater): T;

    protected fun getBinding(): T? {
        return binding
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater

        // createBinding runs before AndroidSupportInjection.inject, so it must not use the
        // injected schedulers or factory.
        val binding = createBinding(inflater)
        this.binding = binding

        val root: View = binding.root
        builder.setView(root)
        val dialog = builder.create()

        AndroidSupportInjection.inject(this)

        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A fragment already registered under tag blocks the show, so repeated calls do not stack
        // dialogs.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    override fun onStart() {
        super.onStart()

        getScreenName()?.let {
            ScreenViewLogger.logScreenView(requireContext(), it)

        }
    }

    override fun onStop() {
        stopDisposables.clear()
        super.onStop()
    }

    /**
     * Always dismisses the dialog and reports the back press as handled.
     */
    override fun consumesBackPress(): Boolean {
        dismiss()
        return true
    }

    fun showSafely(manager: FragmentManager, tag: String?) {
        if (manager.findFragmentByTag(tag) == null) {
            try {
                manager.beginTransaction().add(this, tag).commit()
            } catch (e: IllegalStateException) { // the transaction can't be committed in this state; the dialog is not shown
            }
        }
    }

    /**
     * Adds the dialog with a commit that tolerates a saved host state.
     */
    protected fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        // Unlike showSafely, it neither checks the tag nor catches exceptions.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    open fun clearReferences() {
        scheduler = null;
        callbackScheduler = null;
        this.viewModelFactory = null
    }

    /**
     * Subscriptions end first, then the injected fields and the binding are dropped, all before
     * the superclass teardown.
     */
    override fun onDestroy() {
        clearDisposables()

        clearReferences()

        binding = null

        super.onDestroy()
    }

    protected fun runOnScheduler(call: () -> Unit) {
        // Hops through scheduler and then runs call on callbackScheduler. Once clearReferences has
        // nulled either scheduler, the call is silently dropped.
        scheduler?.scheduleDirect(Runnable {
            callbackScheduler?.scheduleDirect(Runnable { call.invoke() })
        })
    }

    protected fun clearDisposables() {
        disposables.clear()
    }

    protected open fun onBackKeyPressed() {}

    class BackKeyListener(parent: BaseDialogFragment<*>) : DialogInterface.OnKeyListener {
        private val fragmentRef: WeakReference<BaseDialogFragment<*>> = WeakReference(parent)

        override fun onKey(dialog: DialogInterface?, keyCode: Int, keyEvent: KeyEvent): Boolean {
            // Reacts only to the key release, so the press itself returns false. If the fragment
            // has been collected, the event is left to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                val fragment = fragmentRef.get()
                if (fragment != null) {
                    // The subclass hook runs before dismiss, while the fragment is still attached.
                    fragment.onBackKeyPressed()
                    fragment.dismiss()
                    return true
                }
            }
            return false
        }

    }
}
