/*
 * Shows a confirmation dialog for removing one measurement result and reports the user's choice to
 * the parent fragment through Callback. create stores the model in parcelable form in the
 * arguments bundle, and readMeasurementArgument rebuilds it with toCore whenever a handler needs
 * it, so the model outlives fragment recreation. onCreateDialog builds the coloured prompt and
 * attaches two click listeners that hold the fragment only weakly; each reports to the parent and
 * then dismisses. The parent fragment must implement Callback, because every reporting path casts
 * parentFragment to it.
 */
package pl.zalroto.dynoroad.analysis.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.db.models.ParcelableMeasurementResultModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import unnamed.MeasurementSyncWrapper as DeleteMeasurementViewModel
import unnamed.MeasurementResultModel
import unnamed.ShapedTextAltBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import io.reactivex.rxjava3.kotlin.addTo

class DeleteMeasurementWarningDialogFragment : BaseDialogFragment<ShapedTextAltBinding>() {
    interface Callback {
        fun onMeasurementDeleted(measurementResult: MeasurementResultModel)
        fun onCancelled()
    }

    override fun getScreenName(): String = "DeleteMeasurementWarningDialogFragment"

    override fun createBinding(inflater: LayoutInflater): ShapedTextAltBinding {
        return ShapedTextAltBinding.inflate(inflater)
    }

    /**
     * Resolved lazily, so viewModelFactory is read on first access; the !! throws if the factory
     * is still null at that point.
     */
    private val viewModel: DeleteMeasurementViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(DeleteMeasurementViewModel::class.java)
    }

    companion object {
        fun create(measurementResult: MeasurementResultModel): DeleteMeasurementWarningDialogFragment {
            return DeleteMeasurementWarningDialogFragment().apply {
                // The bundle is sized for its single entry, and the model is stored in parcelable
                // form so Android can restore it with the arguments after recreation.
                arguments = Bundle(1).apply { putParcelable(MEASUREMENT_RESULT_KEY, measurementResult.asParcelable()) }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // Outside taps do not close the dialog, so it ends only through the click listeners,
            // the back key handler or the subscription in onStart.
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BaseDialogFragment.BackKeyListener(this@DeleteMeasurementWarningDialogFragment))
            // The first and last segments use dark gray and the middle one white, so the deleted
            // item stands out in the prompt.
            val color = ContextCompat.getColor(requireContext(), R.color.dark_gray)
            (binding!! as ShapedTextAltBinding).detailText.text = SpannableBuilder()
                .append(getString(R.string.delete_really), SpanStyle().color(color))
                .append(getString(R.string.delete_power_wheels_measurement), SpanStyle().color(ContextCompat.getColor(requireContext(), R.color.white)))
                .append(getString(R.string.delete_power_wheels_from_db), SpanStyle().color(color))
                .build()
            (binding!! as ShapedTextAltBinding).titleText.setOnClickListener(DismissClickListener(this@DeleteMeasurementWarningDialogFragment))
            (binding!! as ShapedTextAltBinding).subtitleText.setOnClickListener(DeleteClickListener(this@DeleteMeasurementWarningDialogFragment))
        }
    }

    override fun onStart() {
        super.onStart()
        // When delete emits, the parent is notified and the dialog dismissed on callbackScheduler;
        // the subscription is added to stopDisposables.
        viewModel.delete(readMeasurementArgument()).observeOn(callbackScheduler!!).subscribe {
            (parentFragment as Callback).onCancelled()
            dismiss()
        }.addTo(stopDisposables)
    }

    /**
     * Back press only reports cancellation to the parent; no dismiss call is made here.
     */
    override fun onBackKeyPressed() {
        (parentFragment as Callback).onCancelled()
    }

    /**
     * Listeners are cleared before the base teardown, so the views hold no listener after the view
     * is destroyed.
     */
    override fun onDestroyView() {
        (binding!! as ShapedTextAltBinding).subtitleText.setOnClickListener(null)
        (binding!! as ShapedTextAltBinding).titleText.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * Rebuilds the model from the arguments; the !! throws if the fragment was not built through
     * create.
     */
    private fun readMeasurementArgument(): MeasurementResultModel {
        val bundle = requireArguments()
        // The typed getParcelable overload exists from API 33; older versions use the deprecated
        // untyped call.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(MEASUREMENT_RESULT_KEY, ParcelableMeasurementResultModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<ParcelableMeasurementResultModel>(MEASUREMENT_RESULT_KEY)
        }
        return parcelable!!.toCore()
    }

    private class DismissClickListener(
        parent: DeleteMeasurementWarningDialogFragment
    ) : View.OnClickListener {

        /**
         * The view holds this listener, so a weak reference avoids it keeping the fragment alive;
         * a collected fragment makes the click a no-op.
         */
        private val fragmentRef = WeakReference<DeleteMeasurementWarningDialogFragment>(parent)

        override fun onClick(view: View?) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                (fragment.parentFragment as Callback).onCancelled()
                fragment.dismiss()
            }
        }
    }

    private class DeleteClickListener(
        parent: DeleteMeasurementWarningDialogFragment
    ) : View.OnClickListener {

        private val fragmentRef = WeakReference<DeleteMeasurementWarningDialogFragment>(parent)

        override fun onClick(view: View?) {
            val fragment = fragmentRef.get()

            // The parent receives a freshly rebuilt model before the dialog closes, in the same
            // order as the cancel path.
            if (fragment != null) {
                (fragment.parentFragment as Callback).onMeasurementDeleted(fragment.readMeasurementArgument())
                fragment.dismiss()
            }
        }
    }
}

/**
 * Shared by create and readMeasurementArgument; both must use the same key for the argument to
 * round-trip.
 */
private const val MEASUREMENT_RESULT_KEY: String = "measurement_result_key"
