package pl.zalroto.dynoroad.view.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CircularProgressBinding
import unnamed.ObservableStateViewModel
import unnamed.addTo

class OfflineSynchronizationDialogFragment : BaseDialogFragment() {

    /**
     * Created on first access; viewModelFactory must be non-null by then or the !! throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(ObservableStateViewModel::class.java)
    }

    override val screenName: String get() = "OfflineSynchronizationDialogFragment"

    override fun createBinding(inflater: LayoutInflater): CircularProgressBinding = CircularProgressBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Outside touches do not dismiss; back presses go through BackKeyListener.
        setCanceledOnTouchOutside(false)
        setOnKeyListener(BaseDialogFragment.BackKeyListener(this@OfflineSynchronizationDialogFragment))

        (binding!! as CircularProgressBinding).cpvProgress.setRoundStrokeCaps()

        // Each emission, delivered on callbackScheduler, notifies the activity and then calls b();
        // the subscription is added to disposables.
        viewModel.flow.observeOn(callbackScheduler!!).subscribe {
            // Safe cast: an activity without Callback2 is skipped rather than crashing.
            val callback = activity as? Callback2
            runOnScheduler { callback?.onSynchronized() }
            this@OfflineSynchronizationDialogFragment.b()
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
