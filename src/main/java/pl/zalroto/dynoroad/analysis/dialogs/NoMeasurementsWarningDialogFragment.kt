/*
 * Warns that the chosen car has no measurements, using a message built from three styled segments.
 * tvBadge hands the car model stored in the arguments to the parent's Callback and then closes the
 * dialog, while tvSubtitle only closes it. The model travels as a ParcelableCarModel through
 * asParcelable in newInstance and comes back through toCore on click.
 */
package pl.zalroto.dynoroad.analysis.dialogs

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.db.models.ParcelableCarModel
import pl.zalroto.dynoroad.db.models.asParcelable
import pl.zalroto.dynoroad.db.models.toCore
import unnamed.CarModel
import unnamed.ConstraintFrameBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder

class NoMeasurementsWarningDialogFragment : BaseDialogFragment<ConstraintFrameBinding>() {

    interface Callback {
        fun onCarModelSelected(carModel: CarModel)
    }

    override fun getScreenName(): String? = "NoMeasurementsWarningDialogFragment"

    override fun createBinding(inflater: LayoutInflater) = inflateBinding(inflater)
    fun inflateBinding(inflater: LayoutInflater) = ConstraintFrameBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val result = super.onCreateDialog(savedInstanceState)

        result.window!!.run {
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Shared by the first and the last part of the message
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.font_rajdhani_bold)
        val color = ContextCompat.getColor(requireContext(), R.color.dyno_blue_primary)

        // Segments are concatenated in order: the first and last use the bold font and primary
        // color, and the middle one uses the light font and altWhite.
        binding!!.tvAmount.text = SpannableBuilder()
            .append(getString(R.string.base_warning_templated),
                SpanStyle()
                    .typeface(typeface)
                    .color(color),
            )
            .append(getString(R.string.dyno_runs_label_singular),
                SpanStyle()
                    .typeface(ResourcesCompat.getFont(requireContext(), R.font.font_rajdhani_light))
                    .color(ContextCompat.getColor(requireContext(), R.color.altWhite)),
            )
            .append(getString(R.string.check_last_measurements_templated),
                SpanStyle()
                    .typeface(typeface)
                    .color(color),
            )
            .build()

        // Unlike tvSubtitle, this click selects the car model; the listener object holds the
        // fragment only weakly.
        binding!!.tvBadge.setOnClickListener(DismissClickListener(this))

        binding!!.tvSubtitle.setOnClickListener(::onDismissClicked)

        return result
    }

    override fun onDestroyView() {
        binding!!.tvBadge.setOnClickListener(null)
        binding!!.tvSubtitle.setOnClickListener(null)

        super.onDestroyView()
    }

    private fun onDismissClicked(@Suppress("UNUSED_PARAMETER") clickedView: View) {
        dismiss()
    }

    /**
     * A listener that outlives the fragment does nothing once the fragment has been collected.
     */
    private class DismissClickListener(parent: NoMeasurementsWarningDialogFragment) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(clickedView: View) {
            parentRef.get()?.let { parent ->
                with(parent) {
                    val callback = parentFragment as Callback
                    val bundle = requireArguments()
                    // API 33 and later offer the class-typed getParcelable; older versions fall
                    // back to the deprecated generic form.
                    val carModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(KEY_CAR_MODEL, ParcelableCarModel::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<ParcelableCarModel>(KEY_CAR_MODEL)
                    }
                    // The !! throws if the arguments lack the model, which only newInstance
                    // stores; a parent that is not a Callback fails at the cast above.
                    callback.onCarModelSelected(carModel!!.toCore())
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * Converts the core model to its Parcelable form so it can be stored in the arguments
         * Bundle, with a capacity of one for the single entry.
         */
        fun newInstance(carModel: CarModel) = NoMeasurementsWarningDialogFragment().apply {
            arguments = Bundle(1).apply {
                putParcelable(KEY_CAR_MODEL, carModel.asParcelable())
            }
        }

        private const val KEY_CAR_MODEL = "car_model_key"
    }
}
