/*
 * Shows a confirmation dialog for removing one performance result and passes the outcome to the
 * parent fragment via Callback. The model travels through the arguments bundle: create writes it
 * as a parcelable, and readPerformanceArgument converts it back with toCore each time it is
 * needed. onCreateDialog styles the prompt and wires a cancel listener and a confirm listener,
 * both weakly referencing the fragment, that report to the parent and then dismiss. Any parent
 * hosting this dialog must implement Callback, since each reporting path casts parentFragment to
 * it.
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
import pl.zalroto.dynoroad.db.models.ParcelablePerformanceResultModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import unnamed.PerformanceSyncWrapper as DeletePerformanceViewModel
import unnamed.PerformanceResultModel
import unnamed.ShapedTextThirdBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import io.reactivex.rxjava3.kotlin.addTo

class DeletePerformanceWarningDialogFragment : BaseDialogFragment<ShapedTextThirdBinding>() {
    interface Callback {
        fun onPerformanceDeleted(performanceResult: PerformanceResultModel)
        fun onCancelled()
    }

    override fun getScreenName(): String = "DeletePerformanceWarningDialogFragment"

    override fun createBinding(inflater: LayoutInflater): ShapedTextThirdBinding {
        return ShapedTextThirdBinding.inflate(inflater)
    }

    /**
     * Created on first access; viewModelFactory must be set by then or the !! throws.
     */
    private val viewModel: DeletePerformanceViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(DeletePerformanceViewModel::class.java)
    }

    companion object {
        fun create(performanceResult: PerformanceResultModel): DeletePerformanceWarningDialogFragment {
            return DeletePerformanceWarningDialogFragment().apply {
                // One-entry bundle; the parcelable form lets the model survive fragment recreation
                // through the arguments.
                arguments = Bundle(1).apply { putParcelable(PERFORMANCE_RESULT_KEY, performanceResult.asParcelable()) }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The transparent background leaves only the layout's shaped content visible.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // Touches outside the dialog are ignored, leaving the listeners, the back key handler
            // and onStart's subscription as the ways to close it.
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BaseDialogFragment.BackKeyListener(this@DeletePerformanceWarningDialogFragment))
            // Dark gray frames the white middle segment, highlighting the item to be deleted.
            val color = ContextCompat.getColor(requireContext(), R.color.dark_gray)
            (binding!! as ShapedTextThirdBinding).detailText.text = SpannableBuilder()
                .append(getString(R.string.delete_really), SpanStyle().color(color))
                .append(getString(R.string.delete_power_wheels_measurement), SpanStyle().color(ContextCompat.getColor(requireContext(), R.color.white)))
                .append(getString(R.string.delete_power_wheels_from_db), SpanStyle().color(color))
                .build()
            (binding!! as ShapedTextThirdBinding).titleText.setOnClickListener(DismissClickListener(this@DeletePerformanceWarningDialogFragment))
            (binding!! as ShapedTextThirdBinding).subtitleText.setOnClickListener(DeleteClickListener(this@DeletePerformanceWarningDialogFragment))
        }
    }

    override fun onStart() {
        super.onStart()
        // The delete result is observed on callbackScheduler, where the parent is notified and the
        // dialog dismissed; the subscription goes into stopDisposables.
        viewModel.delete(readPerformanceArgument()).observeOn(callbackScheduler!!).subscribe {
            (parentFragment as Callback).onCancelled()
            dismiss()
        }.addTo(stopDisposables)
    }

    /**
     * Reports cancellation only; this method does not dismiss.
     */
    override fun onBackKeyPressed() {
        (parentFragment as Callback).onCancelled()
    }

    /**
     * Both listeners are removed before the base class destroys the view, so they do not outlive
     * it.
     */
    override fun onDestroyView() {
        (binding!! as ShapedTextThirdBinding).subtitleText.setOnClickListener(null)
        (binding!! as ShapedTextThirdBinding).titleText.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * The !! throws when the arguments lack the key, for example if the fragment was made without
     * create.
     */
    private fun readPerformanceArgument(): PerformanceResultModel {
        val bundle = requireArguments()
        // API 33 and later use the typed getParcelable; earlier versions use the deprecated form.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(PERFORMANCE_RESULT_KEY, ParcelablePerformanceResultModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<ParcelablePerformanceResultModel>(PERFORMANCE_RESULT_KEY)
        }
        return parcelable!!.toCore()
    }

    private class DismissClickListener(
        parent: DeletePerformanceWarningDialogFragment
    ) : View.OnClickListener {

        /**
         * A weak reference keeps the view-held listener from retaining the fragment; once
         * collected, clicks are ignored.
         */
        private val fragmentRef = WeakReference<DeletePerformanceWarningDialogFragment>(parent)

        override fun onClick(view: View?) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                (fragment.parentFragment as Callback).onCancelled()
                fragment.dismiss()
            }
        }
    }

    private class DeleteClickListener(
        parent: DeletePerformanceWarningDialogFragment
    ) : View.OnClickListener {

        private val fragmentRef = WeakReference<DeletePerformanceWarningDialogFragment>(parent)

        override fun onClick(view: View?) {
            val fragment = fragmentRef.get()

            // The model is read back and handed to the parent first, then the dialog closes.
            if (fragment != null) {
                (fragment.parentFragment as Callback).onPerformanceDeleted(fragment.readPerformanceArgument())
                fragment.dismiss()
            }
        }
    }
}

/**
 * create writes and readPerformanceArgument reads under this key, so both must agree on it.
 */
private const val PERFORMANCE_RESULT_KEY: String = "performance_result_key"
