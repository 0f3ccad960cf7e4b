/*
 * Shows a progress dialog that ignores outside touches while a view model's flow is pending. On
 * each emission it tells the parent fragment that synchronization is done and dismisses. The
 * subscription is made in onCreateDialog, observed on callbackScheduler and added to disposables,
 * so it ends when they are disposed.
 */
package pl.zalroto.dynoroad.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CircularProgressBinding
import unnamed.ObservableStateViewModel
import io.reactivex.rxjava3.kotlin.addTo

class OfflineSynchronizationDialogFragment : BaseDialogFragment<CircularProgressBinding>() {

    /**
     * Lazy, so viewModelFactory is read only on first use in onCreateDialog and must be non-null
     * by then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(ObservableStateViewModel::class.java)
    }

    override fun getScreenName(): String = "OfflineSynchronizationDialogFragment"

    override fun createBinding(inflater: LayoutInflater): CircularProgressBinding = CircularProgressBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(BaseDialogFragment.BackKeyListener(this@OfflineSynchronizationDialogFragment))

        (binding!! as CircularProgressBinding).progress.setRoundStrokeCaps()

        viewModel.flow.observeOn(callbackScheduler!!).subscribe {
            // With this safe cast, a parent that does not implement Callback2 gets no
            // notification, but the dialog still dismisses.
            val callback = parentFragment as? Callback2
            runOnScheduler { callback?.onSynchronized() }
            // Runs on every emission, not only the first.
            this@OfflineSynchronizationDialogFragment.dismissAllowingStateLoss()
        }.addTo(disposables)
    }

    override fun show(manager: FragmentManager, tag: String?) = showSafely(manager, tag)

    companion object {
        fun newInstance() = OfflineSynchronizationDialogFragment()
    }

    interface Callback2 {
        fun onSynchronized()
    }

}
