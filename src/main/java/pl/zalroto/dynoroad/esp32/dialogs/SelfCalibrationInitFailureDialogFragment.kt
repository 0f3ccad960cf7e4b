/*
 * Shows a dialog when self-calibration fails to start, with the same styled message and
 * close/retry layout as the consecutive-failure dialog. It also listens to a hardware status
 * controller and closes itself with onCalibrated once a status update carries a non-null vehicle
 * max speed. The caller must set calibrationManager before the dialog is created. onCreateDialog
 * registers an InitFailureCallback and keeps it in callback. It is removed either by handleResult
 * or by clearReferences, both through unsubscribeCallback. show is routed to showNow, so the
 * fragment is attached before show returns.
 */
package pl.zalroto.dynoroad.esp32.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import java.lang.ref.WeakReference

import pl.zalroto.dynoroad.app.BaseDialogFragment

import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.ImageTextBinding2 as ImageTextBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import androidx.core.content.res.ResourcesCompat

class SelfCalibrationInitFailureDialogFragment() : BaseDialogFragment<ImageTextBinding>() {

    companion object FACTORY {
        fun create(): SelfCalibrationInitFailureDialogFragment {
            return SelfCalibrationInitFailureDialogFragment()
        }

        private fun SelfCalibrationInitFailureDialogFragment.onCancelClick(v: View) {
            val listener = parentFragment as? InitFailureListener ?: return
            listener.onCancel()
            dismiss()
        }

        private fun SelfCalibrationInitFailureDialogFragment.onRetryClick(v: View) {
            val listener = parentFragment as? InitFailureListener ?: return
            listener.onRetry()
            dismiss()
        }
    }

    @JvmField
    var calibrationManager: HwStatsController? = null
    /**
     * This is the exact instance passed to addListener, kept so removeListener gets the same
     * object.
     */
    private var callback: HwStatsMonitor.HwListener? = null

    override fun createBinding(inflater: LayoutInflater): ImageTextBinding {
        return ImageTextBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BackKeyListener(this))

        val typefaceRegular = ResourcesCompat.getFont(requireContext(), 2131296259)
        val typefaceMedium = ResourcesCompat.getFont(requireContext(), 2131296262)
        val colorBlue = ContextCompat.getColor(requireContext(), 2131099765)
        val colorLightBlue = ContextCompat.getColor(requireContext(), 2131100285)
        binding!!.tvSubtitle.text = SpannableBuilder()
            .append(getString(2131952144), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .append(getString(2131952264), SpanStyle().typeface(typefaceRegular).color(colorLightBlue))
            .append(getString(2131951755), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .append(getString(2131952307), SpanStyle().typeface(typefaceRegular).color(colorLightBlue))
            .append(getString(2131951662), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .append(getString(2131952290), SpanStyle().typeface(typefaceRegular).color(colorLightBlue))
            .append(getString(2131951841), SpanStyle().typeface(typefaceMedium).color(colorBlue))
            .build()
        val amount = binding!!.tvAmount
        amount.text = getString(2131951787)
        amount.setOnClickListener { onCancelClick(it) }
        val caption = binding!!.tvCaption
        caption.text = getString(2131951710)
        caption.setOnClickListener { onRetryClick(it) }
        // The also block stores the callback while the same instance is passed to addListener.
        calibrationManager!!.addListener(InitFailureCallback(this).also { callback = it })
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // showNow commits synchronously, so the fragment is attached as soon as this returns.
        showNow(manager, tag)
    }

    override fun clearReferences() {
        // This must run before calibrationManager is nulled, because unsubscribeCallback
        // force-unwraps it.
        unsubscribeCallback()
        calibrationManager = null
        super.clearReferences()
    }

    override fun onDestroyView() {
        binding?.tvAmount?.setOnClickListener(null)
        binding?.tvCaption?.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun getScreenName(): String {
        return "SelfCalibrationInitFailureDialogFragment"
    }

    override fun onBackKeyPressed() {
        val listener = parentFragment as? InitFailureListener ?: return
        // The back key maps to onRetry, not onCancel, and does not dismiss the dialog.
        listener.onRetry()
    }

    interface InitFailureListener {
        fun onCancel()
        fun onRetry()
        fun onCalibrated()
    }

    // Holds the dialog weakly so a registered listener does not keep it alive.
    private class InitFailureCallback(parent: SelfCalibrationInitFailureDialogFragment) : HwStatsMonitor.HwListener() {
        /**
         * The dialog is held weakly so a registered listener does not keep it alive; once it has
         * been collected, updates are ignored.
         */
        private val parentRef = WeakReference(parent)

        override fun onStatusUpdated(
            engineTorqueMax: Float?,
            enginePowerMax: Float,
            vehicleSpeedKmhMax: Int?,
            rollerSpeedKmhMax: Int,
            lastTorqueKg: Float,
            isDeviceReady: Boolean,
            vehicleSpeedKmh: Int?
        ) {
            val parent = parentRef.get() ?: return
            // Only vehicleSpeedKmhMax is used and is passed as rpm; every other reported value is
            // ignored.
            parent.handleResult(vehicleSpeedKmhMax)
        }
    }

    private fun unsubscribeCallback() {
        // The null check makes repeated calls no-ops. For example, after handleResult
        // unsubscribes, a later clearReferences skips removal.
        if (callback == null) return
        calibrationManager!!.removeListener(callback!!)
        callback = null
    }

    private fun handleResult(rpm: Int?) {
        // A null value means keep waiting. A status with vehicleSpeedKmhMax = null is ignored, but
        // 0 is non-null and counts as calibrated.
        if (rpm == null) return
        // If the parent is not an InitFailureListener, this returns before unsubscribing, so the
        // callback stays registered and later updates repeat this check.
        val listener = parentFragment as? InitFailureListener ?: return
        listener.onCalibrated()
        // Unsubscribing before dismiss stops further updates from calling onCalibrated again while
        // the dialog closes.
        unsubscribeCallback()
        dismiss()
    }
}
