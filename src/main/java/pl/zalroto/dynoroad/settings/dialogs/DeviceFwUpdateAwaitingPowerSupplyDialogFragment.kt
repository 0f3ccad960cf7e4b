/*
 * Shows a dialog that waits for the device to report that power is supplied before a firmware
 * update can go on. In onCreateDialog it builds a three-run message and registers a weakly held
 * listener on firmwareUpdater, so firmwareUpdater must be assigned before the dialog is created.
 * When a status update reports powerSupplied, the listener unregisters itself. It then schedules a
 * call to the parent's Callback.onCancelRequested and a dismissal. The cancel view only dismisses,
 * and onDestroyView unregisters the listener before the view goes away.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.setRoundStrokeCaps
import unnamed.CircularProgressShapeTextPairBinding
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.SpanStyle
import unnamed.SpannableBuilder

class DeviceFwUpdateAwaitingPowerSupplyDialogFragment :
    BaseDialogFragment<CircularProgressShapeTextPairBinding>() {

    /**
     * This is a public field that is set from outside before onCreateDialog, and clearReferences
     * sets it back to null.
     */
    @JvmField
    var firmwareUpdater: HwStatsController? = null

    /**
     * The registered listener is kept here so the same instance can be removed; null means nothing
     * is registered.
     */
    private var updateListener: HwStatsMonitor.HwListener? = null

    override fun createBinding(inflater: LayoutInflater): CircularProgressShapeTextPairBinding =
        CircularProgressShapeTextPairBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            setCanceledOnTouchOutside(false)
            binding!!.progressView.setRoundStrokeCaps()
            val fontRegular = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
            val defaultMedium = ContextCompat.getColor(requireContext(), R.color.white)
            // Only the middle run is highlighted, in lato_black and sunglo, between two plain
            // white runs.
            binding!!.valueText.text = SpannableBuilder()
                .append(
                    getString(R.string.dialog_msg_fw_update_awaiting_line_top),
                    SpanStyle().font(fontRegular).color(defaultMedium)
                )
                .append(
                    getString(R.string.dialog_msg_fw_update_awaiting_line_middle),
                    SpanStyle()
                        .font(ResourcesCompat.getFont(requireContext(), R.font.lato_black))
                        .color(ContextCompat.getColor(requireContext(), R.color.sunglo))
                )
                .append(
                    getString(R.string.dialog_msg_fw_update_awaiting_line_bottom),
                    SpanStyle().font(fontRegular).color(defaultMedium)
                )
                .build()
            binding!!.titleText.setOnClickListener(::onCancelClicked)

            // The listener is registered last, after the views are set up.
            val listener = WeakFragmentListener(this@DeviceFwUpdateAwaitingPowerSupplyDialogFragment)
            updateListener = listener
            firmwareUpdater!!.addListener(listener)
        }

    /**
     * The updater is set to null here, so unregisterListener must run before this while a listener
     * is still registered, because it dereferences the updater with `!!`.
     */
    override fun clearReferences() {
        firmwareUpdater = null
        super.clearReferences()
    }

    override fun onDestroyView() {
        unregisterListener()
        binding!!.titleText.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * A second call does nothing, because the first call leaves updateListener null.
     */
    private fun unregisterListener() {
        updateListener?.let {
            firmwareUpdater!!.removeListener(it)
            updateListener = null
        }
    }

    override fun getScreenName(): String =
        DeviceFwUpdateAwaitingPowerSupplyDialogFragment::class.java.simpleName

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    interface Callback {

        fun onCancelRequested()
    }

    // Holds the fragment weakly so the registered listener does not keep it alive.
    private class WeakFragmentListener(
        parent: DeviceFwUpdateAwaitingPowerSupplyDialogFragment
    ) : HwStatsMonitor.HwListener() {

        /**
         * If the fragment has been collected, get() returns null and status updates are ignored.
         */
        private val fragmentRef = WeakReference(parent)

        /**
         * Only powerSupplied is read, and the other values are ignored.
         */
        override fun onStatusUpdated(
            rpm: Float?,
            throttlePosition: Float,
            torque: Int?,
            horsepower: Int,
            boost: Float,
            powerSupplied: Boolean,
            gear: Int?) {
            // The listener unregisters at once on the callback's own thread, so later updates
            // cannot trigger this twice. The parent call and the dismissal are handed to
            // runOnScheduler, and dismissAllowingStateLoss still works after the state is saved.
            if (powerSupplied) {
                fragmentRef.get()?.also { fragment ->
                    fragment.unregisterListener()
                    fragment.runOnScheduler {
                        // The cast throws unless the parent fragment implements Callback.
                        val listener = fragment.parentFragment as Callback
                        listener.onCancelRequested()
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }

    }

    companion object {

        fun newInstance(): DeviceFwUpdateAwaitingPowerSupplyDialogFragment =
            DeviceFwUpdateAwaitingPowerSupplyDialogFragment()

    }

}
