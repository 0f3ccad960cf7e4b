/*
 * Asks the user to confirm deleting a car and reports the answer to the parent fragment through
 * Callback. newInstance stores the car as a parcelable argument only when one is given, and
 * loadCarModel reads it back, yielding null if it is absent. Tapping subtitleText confirms with
 * that car, while tapping titleText or pressing back reports cancellation; after either tap the
 * dialog dismisses itself. While started, an emission from the view model's delete stream for the
 * same car also takes the cancel-and-dismiss path.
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
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import unnamed.CarModel
import unnamed.CarSyncWrapper as DeleteCarWarningViewModel
import unnamed.ShapedTextBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import io.reactivex.rxjava3.kotlin.addTo

class DeleteCarWarningDialogFragment : BaseDialogFragment<ShapedTextBinding>() {
    companion object {
        private const val ARG_CAR_MODEL = "car_model_key"

        fun newInstance(
            model: CarModel?
        ): DeleteCarWarningDialogFragment {
            val fragment = DeleteCarWarningDialogFragment()
            if (model != null) {
                // A bundle sized for its single entry; with a null model no arguments are set at
                // all, which loadCarModel treats as no car.
                val args = Bundle(1)
                args.putParcelable(ARG_CAR_MODEL, model.asParcelable())
                fragment.arguments = args
            }
            return fragment
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(DeleteCarWarningViewModel::class.java)
    }

    override fun getScreenName(): String {
        return "DeleteCarWarningDialogFragment"
    }

    override fun createBinding(inflater: LayoutInflater): ShapedTextBinding {
        return ShapedTextBinding.inflate(inflater)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(BaseDialogFragment.BackKeyListener(this))
        binding!!.titleText.setOnClickListener(CloseClickListener(this))
        binding!!.subtitleText.setOnClickListener(ConfirmClickListener(this))
        // Two spans are joined: the warning title in the warning color followed by the delete-car
        // subtitle in view_dominant, both colors resolved against the current context.
        binding!!.detailText.text =
            SpannableBuilder().append(getString(R.string.warning_star_title), SpanStyle().setTextColor(
                ContextCompat.getColor(requireContext(), R.color.warning)
            )
                )
                .append(getString(R.string.warning_star_delete_car_subtitle), SpanStyle().setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.view_dominant)
                    )
                )
                .build()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Subscribing here rather than in onCreateDialog means each start adds a fresh
        // subscription to stopDisposables. Any emission runs handleDeleteClick, which reports
        // onCancelled and dismisses.
        val disposable = viewModel.onDoDeleteCarModel(loadCarModel())
            .observeOn(callbackScheduler!!)
            .subscribe { handleDeleteClick() }
        disposable.addTo(stopDisposables)
    }

    override fun onBackKeyPressed() {
        (parentFragment as Callback).onCancelled()
    }

    override fun onDestroy() {
        binding!!.subtitleText.setOnClickListener(null)
        binding!!.titleText.setOnClickListener(null)
        super.onDestroy()
    }

    private class CloseClickListener(parent: DeleteCarWarningDialogFragment) :
        View.OnClickListener {
        private val fragmentRef: WeakReference<DeleteCarWarningDialogFragment>

        init {
            fragmentRef = WeakReference(parent)
        }

        /**
         * The listener holds the fragment weakly, so a tap after it is gone does nothing;
         * otherwise the close tap goes through handleDeleteClick, the same path as cancelling.
         */
        override fun onClick(v: View) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                fragment.handleDeleteClick()
            }
        }
    }

    private class ConfirmClickListener(parent: DeleteCarWarningDialogFragment) :
        View.OnClickListener {
        private val fragmentRef: WeakReference<DeleteCarWarningDialogFragment>

        init {
            fragmentRef = WeakReference(parent)
        }

        override fun onClick(v: View) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                (fragment.parentFragment as Callback).onDeleteConfirmed(fragment.loadCarModel())
                fragment.dismiss()
            }
        }
    }

    private fun loadCarModel(): CarModel? {
        val bundle = arguments
        if (bundle != null) {
            // From API 33 (TIRAMISU) the class-checked getParcelable overload is used; older
            // releases only offer the untyped one.
            val model = if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
                bundle.getParcelable(
                    ARG_CAR_MODEL,
                    ParcelableCarModel::class.java
                )
            } else {
                bundle.getParcelable<ParcelableCarModel>(ARG_CAR_MODEL)
            }
            if (model != null) {
                return model.toCore()
            }
        }
        return null
    }

    private fun handleDeleteClick() {
        (parentFragment as Callback).onCancelled()
        dismiss()
    }

    interface Callback {
        fun onDeleteConfirmed(carModel: CarModel?)
        fun onCancelled()
    }
}
