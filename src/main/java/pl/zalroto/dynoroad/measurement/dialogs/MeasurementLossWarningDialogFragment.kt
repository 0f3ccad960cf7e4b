package pl.zalroto.dynoroad.measurement.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import unnamed.ActionViewModel
import unnamed.ExtendedCardBinding
import io.reactivex.rxjava3.kotlin.addTo
import pl.zalroto.dynoroad.utils.toRx3
import pl.zalroto.dynoroad.measurement.cbCheckBox

/**
 * Dialog warning about possible measurement data loss with an option to stop asking again.
 *
 * Shows a title and message with a close button and a confirm button. When the checkbox is checked
 * at the time a button is clicked, the matching confirmation is first disabled through [ActionViewModel]
 * and the button's action runs once the view model emits its event; otherwise the action runs at once.
 * The confirm button notifies the host through [ConfirmListener] and dismisses the dialog.
 */
class MeasurementLossWarningDialogFragment : BaseDialogFragment<ExtendedCardBinding>() {

    private var confirmClickListener: (() -> Unit)? = null
    private var closeClickListener: (() -> Unit)? = null
    private var clearEmit: (() -> Unit)? = null
    private var viewModelEmit: KFunction<Unit>? = null
    /**
     * This is first accessed in onCreateDialog, so viewModelFactory must be non-null by then.
     */
    private val emit by lazy { ViewModelProvider(this, viewModelFactory!!).get(ActionViewModel::class.java) }

    /**
     * Inflates the dialog binding for the warning layout.
     *
     * @param inflater The LayoutInflater to use.
     * @return The inflated [ExtendedCardBinding] instance.
     */
    override fun createBinding(inflater: LayoutInflater) = ExtendedCardBinding.inflate(inflater)

    /**
     * Creates the dialog, sets texts and click listeners, and observes event emissions for delegated actions.
     *
     * @param savedInstanceState Previous state, or null if none.
     * @return The configured [Dialog] instance.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the layout's own background visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // On API 33 and above, the typed getParcelable overload is used; older versions fall back
        // to the untyped one. The !! throws when the arguments lack the key, which happens when
        // the fragment was not built through create().
        val interruptType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requireArguments().getParcelable(INTERRUPT_BUNDLE_KEY, InterruptType::class.java)
        } else {
            this.requireArguments().getParcelable<InterruptType>(INTERRUPT_BUNDLE_KEY)
        })!!

        binding!!.label5.setText(interruptType.titleRes)
        binding!!.label2.setText(interruptType.messageRes)
        // The lambda reads the field when the click happens, so CheckBoxClickListener can swap the
        // behaviour without registering the listener again.
        binding!!.label3.setOnClickListener { closeClickListener?.invoke() }
        binding!!.label4.setText(interruptType.repeatTextRes)
        binding!!.label4.setOnClickListener { confirmClickListener?.invoke() }
        binding!!.includedItem.frameContainer.setOnClickListener(CheckBoxClickListener(this))
        // These are the default actions for an unchecked box: the buttons act at once, with no
        // view model call.
        closeClickListener = ::dismissAllowingStateLoss
        confirmClickListener = ::invokeCallbackAndDismiss
        viewModelEmit = interruptType.action
        // Each view model event runs whatever action the last delegated click stored in clearEmit.
        // That means clearEmit must be set before the view model emits.
        emit.event.toRx3().observeOn(callbackScheduler!!).subscribe { clearEmit!!.invoke() }.addTo(disposables)

        return dialog
    }

    /**
     * Shows the dialog through the base class helper.
     *
     * @param manager The FragmentManager to use.
     * @param tag Optional fragment tag.
     */
    override fun show(manager: FragmentManager, tag: String?) = this.showSafely(manager, tag)

    /**
     * Releases references and click listeners before view destruction to prevent leaks.
     */
    override fun onDestroyView() {
        // The binding may already be null here, in which case only the fields are cleared.
        binding?.run {
            label3.setOnClickListener(null)
            label4.setOnClickListener(null)
            includedItem.frameContainer.setOnClickListener(null)
        }
        closeClickListener = null
        clearEmit = null
        viewModelEmit = null
        confirmClickListener = null
        super.onDestroyView()
    }

    /**
     * The dialog is dismissed only when the host activity implements ConfirmListener. With any
     * other host, the click does nothing and the dialog stays open.
     */
    private fun invokeCallbackAndDismiss() {
        val host = parentFragment
        if (host is ConfirmListener) {
            host.onConfirmed()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Provides the name identifying this screen.
     *
     * @return The name of this screen.
     */
    override fun getScreenName() = "MeasurementLossWarningDialogFragment"

    /** Implemented by the host activity to receive the confirmation. */
    interface ConfirmListener {
        /** Called when the user confirms. */
        fun onConfirmed()
    }

    /**
     * Sealed type describing which interrupt scenario is being shown and which action to trigger.
     * Parcelable to allow safe serialization through the fragment arguments.
     */
    sealed class InterruptType : Parcelable {

        /** Resource id for the dialog title text. */
        abstract val titleRes: Int
        /** Resource id for the dialog message text. */
        abstract val messageRes: Int
        /** Resource id for the confirm button text. */
        abstract val repeatTextRes: Int
        /** ViewModel action that disables this confirmation. */
        abstract val action: KFunction<Unit>

        /** Measurement abort scenario. */
        object AbortType : InterruptType() {
            // @JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
            // looks for it.
            @JvmField
            val CREATOR = object : Parcelable.Creator<AbortType> {
                /** Creates a new AbortType from the provided Parcel. */
                override fun createFromParcel(parcel: Parcel): AbortType {
                    // This consumes the int written by writeToParcel so the parcel position stays
                    // aligned. The value is ignored because the type is a singleton object.
                    parcel.readInt()
                    return AbortType
                }

                /** Creates an array of nullable AbortType objects. */
                override fun newArray(size: Int): Array<AbortType?> {
                    return arrayOfNulls(size)
                }
            }

            /** Describes the kinds of special objects contained in this Parcelable instance. */
            override fun describeContents(): Int {
                return 0
            }

            /** Writes this AbortType to a Parcel. */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

            /** Abort disables the measurement abort confirmation on the view model. */
            override val action: KFunction<Unit>
                get() = ActionViewModel::triggerFirstAction
            /** Resource id for the abort title. */
            override val titleRes: Int
                get() = R.string.title_abort_measurement
            /** Resource id for the abort message. */
            override val messageRes: Int
                get() = R.string.abort_measurement_confirmation_msg
            /** Resource id for the confirm button text. */
            override val repeatTextRes: Int
                get() = R.string.repeat
        }

        /** Measurement repetition scenario. */
        object RepetitionType : InterruptType() {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RepetitionType> {
                /** Creates a new RepetitionType from the provided Parcel. */
                override fun createFromParcel(parcel: Parcel): RepetitionType {
                    parcel.readInt()
                    return RepetitionType
                }

                /** Creates an array of nullable RepetitionType objects. */
                override fun newArray(size: Int): Array<RepetitionType?> {
                    return arrayOfNulls(size)
                }
            }

            /** Describes the kinds of special objects contained in this Parcelable instance. */
            override fun describeContents(): Int {
                return 0
            }

            /** Writes this RepetitionType to a Parcel. */
            override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

            /** Repetition disables the measurement repetition confirmation on the view model. */
            override val action: KFunction<Unit>
                get() = ActionViewModel::triggerSecondAction
            /** Resource id for the repetition title. */
            override val titleRes: Int
                get() = R.string.title_loss_measurement_data
            /** Resource id for the repetition message. */
            override val messageRes: Int
                get() = R.string.repeating_measurement_confirmation_msg
            /** Resource id for the confirm button text. */
            override val repeatTextRes: Int
                get() = R.string.yes
        }
    }

    private class CheckBoxClickListener(confirm: MeasurementLossWarningDialogFragment) :
        View.OnClickListener {

        /**
         * The weak reference keeps this listener from holding the fragment alive through the view.
         * Clicks after the fragment is collected are ignored.
         */
        private val ref = WeakReference(confirm)

        override fun onClick(view: View) {
            ref.get()?.run {
                binding?.let { binding ->
                    binding.includedItem.cbCheckBox.also { checkbox ->
                        if (checkbox.isChecked) {
                            closeClickListener = ::dismissAllowingStateLoss
                            confirmClickListener = ::invokeCallbackAndDismiss
                        } else {
                            // clearEmit is assigned before the view model action runs, so it is
                            // already set when the event reaches the subscriber. The cast works
                            // because an unbound member reference takes the receiver as its only
                            // argument.
                            closeClickListener = {
                                clearEmit = ::dismissAllowingStateLoss
                                (viewModelEmit!! as (ActionViewModel) -> Unit).invoke(emit)
                            }
                            confirmClickListener = {
                                clearEmit = ::invokeCallbackAndDismiss
                                (viewModelEmit!! as (ActionViewModel) -> Unit).invoke(emit)
                            }
                        }
                        // The branch above tests the state before this toggle. When the box was
                        // unchecked and becomes checked, both buttons are routed through the view
                        // model. When it was checked and becomes unchecked, both buttons go back
                        // to acting at once.
                        checkbox.isChecked = !checkbox.isChecked
                    }
                }
            }
        }
    }

    companion object Factory {
        private const val INTERRUPT_BUNDLE_KEY = "interrupt_key"

        /**
         * Creates a new instance of MeasurementLossWarningDialogFragment with the given InterruptType.
         *
         * The InterruptType parcelable is stored in the fragment's arguments with a fixed key.
         *
         * @param interruptType The interrupt type to configure the dialog.
         * @return A configured instance of MeasurementLossWarningDialogFragment.
         */
        fun create(interruptType: InterruptType) = MeasurementLossWarningDialogFragment().apply {
            val key = INTERRUPT_BUNDLE_KEY
            // The bundle is sized for its single entry.
            this.arguments = Bundle(1).apply { this.putParcelable(key, interruptType) }
        }
    }
}
