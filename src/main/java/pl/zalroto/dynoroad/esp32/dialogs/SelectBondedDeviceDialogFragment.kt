/*
 * Shows a dialog that lists devices from the view model and hands the chosen name and address to a
 * Callback parent. Subscriptions made in onCreateDialog go into disposables and last for the
 * dialog's life. selectedDevice notifies the parent and dismisses, visibility drives image,
 * progress drives bottomFrame, and refreshEvents has no handler. The device list uses its own
 * subscription, which loadDevices creates on every onResume and refresh tap and onPause disposes.
 * As a result, the list updates only while the dialog is resumed.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.BleDeviceListViewModel
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.DeviceItem
import unnamed.RecyclerBinding
import io.reactivex.rxjava3.kotlin.addTo
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter as bzl

class SelectBondedDeviceDialogFragment : BaseDialogFragment<RecyclerBinding>() {

    /**
     * The parent fragment must implement this, because the selection handler casts to it without a
     * check.
     */
    interface Callback {

        fun onDeviceSelected2(name: String, address: String)
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(BleDeviceListViewModel::class.java)
    }

    /**
     * Kept outside disposables so that it can be replaced on each resume or refresh and dropped on
     * pause without ending the other subscriptions.
     */
    private var devicesSubscription: Disposable? = null


    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)

    private fun inflateBinding(
        inflater: LayoutInflater
    ) = RecyclerBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)

        binding!!.tvTitle.setOnClickListener {
            onRetryClick2()
        }
        binding!!.tvSubtitle.setOnClickListener {
            onRefreshClick2()
        }

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)

        // A looping GIF from the loading mipmap fills image. Whether it is shown is then set by
        // the visibility stream below.
        val request = Glide.with(this).asGif().load(R.mipmap.loading)
        request.into(binding!!.image)

        // Each selection is destructured into name and address and passed on, then the dialog
        // closes.
        viewModel.selectedDevice
            .observeOn(callbackScheduler!!)
            .subscribe { (name, address) ->
                (parentFragment as Callback).onDeviceSelected2(name, address)
                dismiss()
            }
            .addTo(disposables)

        viewModel.visibility
            .observeOn(callbackScheduler!!)
            .subscribe { visibility ->
                binding?.image?.visibility = visibility
            }
            .addTo(disposables)

        viewModel.progress
            .observeOn(callbackScheduler!!)
            .subscribe { visibility ->
                binding?.bottomFrame?.visibility = visibility
            }
            .addTo(disposables)

        // Subscribed with no consumer, so emitted values are discarded. The stream stays
        // subscribed until disposables is cleared.
        viewModel.refreshEvents
            .observeOn(callbackScheduler!!)
            .subscribe()
            .addTo(disposables)

        return dialog
    }

    override fun getScreenName() = "SelectBondedDeviceDialogFragment"

    private fun onRetryClick2() {
        // Skipping dismiss after the state is saved avoids the IllegalStateException a committed
        // dismiss would throw then. The tap is simply lost in that case.
        if (!isStateSaved) {
            dismiss()
        }
    }

    private fun onRefreshClick2() {
        loadDevices()
    }

    /**
     * Runs after super so that the list is rebuilt each time the dialog returns to the foreground.
     */
    override fun onResume() {
        super.onResume()

        loadDevices()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        showSafely(manager, tag)
    }

    override fun onPause() {
        // Disposing here stops list updates from reaching the adapter while the dialog is not
        // resumed.
        unsubscribeDevices()

        super.onPause()
    }

    override fun onDestroyView() {
        binding?.tvTitle?.setOnClickListener(null)
        binding?.tvSubtitle?.setOnClickListener(null)
        super.onDestroyView()
    }

    private fun loadDevices() {
        // Dropping the previous subscription first means two subscriptions never feed two adapters
        // at once. Each call also installs a new, empty adapter, so the old list disappears until
        // devices emits again.
        unsubscribeDevices()
        val adapter = bzl<DeviceItem>()
        binding!!.recyclerView.adapter = FastAdapter.with(adapter)

        val subscription = viewModel.devices
            .observeOn(callbackScheduler!!)
            .subscribe { discoveredDevices ->
                adapter.set(discoveredDevices)
            }
        devicesSubscription = subscription
    }

    private fun unsubscribeDevices() {
        devicesSubscription?.dispose()
        devicesSubscription = null
    }

    companion object {
        fun create() = SelectBondedDeviceDialogFragment()
    }
}
