/*
 * Shows a transparent-backed warning dialog with two buttons and a checkbox row, and can pass a
 * car context from its arguments to the parent fragment. Each button runs whatever action its
 * field holds, and a click on the checkbox row swaps both actions and flips the checkbox. In
 * direct mode the first button dismisses, and the second reports the context and dismisses. In
 * confirm mode each button stores its real action in pendingCallback and asks ConfirmViewModel to
 * confirm, and that action runs only when confirmEvent emits. The context must be in the arguments
 * under CAR_CONTEXT_KEY, as newInstance puts it.
 */
package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import pl.zalroto.dynoroad.app.BaseDialogFragment
import java.lang.ref.WeakReference
import unnamed.NextButtonViewModel2 as CarContext
import unnamed.ConfirmViewModel
import unnamed.ExpandedCardBinding
import io.reactivex.rxjava3.kotlin.addTo
import pl.zalroto.dynoroad.utils.toRx3
import pl.zalroto.dynoroad.measurement.cbCheckBox

/**
 * Warning dialog shown before the vehicle input data is changed.
 *
 * While the checkbox is checked, each button first asks the view model to confirm
 * and runs its action once the confirmation is emitted.
 */
class ChangeVehicleInputDataWarningDialogFragment : BaseDialogFragment<ExpandedCardBinding>() {

    interface Callback {
        fun onCarContextSelected(carContext: CarContext.ParcelableNextButtonContext)
    }

    override fun createBinding(inflater: LayoutInflater): ExpandedCardBinding {
        return ExpandedCardBinding.inflate(inflater)
    }

    /**
     * Created on first access, which is the confirmEvent subscription in onCreateDialog, so
     * viewModelFactory must be set by then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!)[ConfirmViewModel::class.java]
    }

    /**
     * These are swapped at run time by CheckedToggleListener, so the button listeners read them on
     * each click rather than capturing one action.
     */
    private var onFirstButtonAction: (() -> Unit)? = null
    private var onSecondButtonAction: (() -> Unit)? = null
    /**
     * Holds the action deferred until the view model emits a confirm event. Only the confirm-mode
     * actions assign it.
     */
    private var pendingCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding!!.titleText.apply {
            setOnClickListener { view ->
                onFirstButtonAction?.invoke()
            }
        }

        binding!!.countText.apply {
            setOnClickListener { view ->
                onSecondButtonAction?.invoke()
            }
        }

        binding!!.toolbarBinding.root.apply {
            setOnClickListener(CheckedToggleListener(this@ChangeVehicleInputDataWarningDialogFragment))
        }

        // These start as the direct actions, whatever state the checkbox starts in, and stay so
        // until the first click on the checkbox row.
        onFirstButtonAction = {
            dismiss()
        }
        onSecondButtonAction = {
            invokeCallbackAndDismiss()
        }

        // Each emission is delivered on callbackScheduler and runs the action stored by the most
        // recent confirm-mode click. pendingCallback must already be set when an event arrives.
        viewModel.confirmEvent.toRx3()
            .observeOn(callbackScheduler!!)
            .subscribe {
                pendingCallback!!.invoke()
            }
            .addTo(disposables)

        return dialog
    }

    override fun getScreenName(): String = "ChangeVehicleInputDataWarningDialogFragment"

    /**
     * Every stored action and listener is cleared, so nothing kept by the views or the view model
     * subscription path refers to this fragment's lambdas after the view is gone.
     */
    override fun onDestroyView() {
        binding!!.titleText.setOnClickListener(null)
        binding!!.countText.setOnClickListener(null)
        binding!!.toolbarBinding.root.setOnClickListener(null)
        onFirstButtonAction = null
        pendingCallback = null
        onSecondButtonAction = null
        super.onDestroyView()
    }

    /**
     * If the parent does not implement Callback, nothing is reported, but the dialog is still
     * dismissed.
     */
    private fun invokeCallbackAndDismiss() {
        val callback = parentFragment as? Callback
        if (callback != null) {
            val bundle = requireArguments()
            // API 33 and later use the typed getParcelable overload, and older versions use the
            // generic one.
            val carContext = if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
                bundle.getParcelable(CAR_CONTEXT_KEY, CarContext.ParcelableNextButtonContext::class.java)
            } else {
                bundle.getParcelable<CarContext.ParcelableNextButtonContext>(CAR_CONTEXT_KEY)
            }
            // The arguments are expected to always hold the context under CAR_CONTEXT_KEY.
            callback.onCarContextSelected(carContext!!)
        }
        dismiss()
    }

    /**
     * Holds the fragment weakly, so the view's listener does not keep the fragment alive.
     */
    private class CheckedToggleListener(parent: ChangeVehicleInputDataWarningDialogFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(button: View) {
            val fragment = parentRef.get()
            if (fragment != null) {
                val fragmentBinding = fragment.binding
                if (fragmentBinding != null) {
                    val checkBox = fragmentBinding.toolbarBinding.cbCheckBox
                    val isChecked = checkBox.isChecked
                    // The mode is chosen from the state before the flip. For example, unchecked
                    // means both buttons switch to the confirm path and the box becomes checked.
                    // Checked means both switch back to direct actions and the box becomes
                    // unchecked.
                    if (isChecked) {
                        fragment.onFirstButtonAction = {
                            fragment.dismiss()
                        }
                        fragment.onSecondButtonAction = {
                            fragment.invokeCallbackAndDismiss()
                        }
                    } else {
                        fragment.onFirstButtonAction = {
                            fragment.pendingCallback = {
                                fragment.dismiss()
                            }
                            fragment.viewModel.confirm()
                        }
                        fragment.onSecondButtonAction = {
                            fragment.pendingCallback = {
                                fragment.invokeCallbackAndDismiss()
                            }
                            fragment.viewModel.confirm()
                        }
                    }
                    checkBox.isChecked = !isChecked
                }
            }
        }
    }

    companion object Factory {
        fun newInstance(carContext: CarContext.ParcelableNextButtonContext): ChangeVehicleInputDataWarningDialogFragment {
            val fragment = ChangeVehicleInputDataWarningDialogFragment()
            // The bundle is sized for its single entry.
            fragment.arguments = Bundle(1).apply {
                putParcelable(CAR_CONTEXT_KEY, carContext)
            }
            return fragment
        }
    }
}

/**
 * Shared by newInstance, which writes the context, and invokeCallbackAndDismiss, which reads it
 * back.
 */
private const val CAR_CONTEXT_KEY = "car_context_key"
