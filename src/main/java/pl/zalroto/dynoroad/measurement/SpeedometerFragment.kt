/*
 * Drives a speedometer dial from a view model it shares with its parent fragment. It rotates a
 * needle image, writes a speed in km/h or mph, and updates a few label texts, colours and
 * visibilities. Every stream is observed on the injected scheduler and added to viewDisposables.
 * After the first layout pass, a one-shot listener places nine scale labels on a circle sized from
 * the dial width. The onStart and onStop streams swap the converter applied to later selectedIndex
 * values.
 */
package pl.zalroto.dynoroad.measurement

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseFragment
import unnamed.InfoCardBinding
import io.reactivex.rxjava3.core.Scheduler
import unnamed.SettingsViewModel3 as SettingsViewModel
import pl.zalroto.dynoroad.utils.addTo
import pl.zalroto.dynoroad.utils.observeOn

class SpeedometerFragment : BaseFragment<InfoCardBinding>() {

    companion object {
        /**
         * Together these map ratio 0 to -48.8° and ratio 1 to 217.6° (266.4 - 48.8).
         */
        private const val NEEDLE_ROTATION_RANGE = 266.4f
        private const val NEEDLE_ROTATION_CENTER_AT_0 = -48.8f
        /**
         * Kilometres to miles, e.g. 100 km/h gives 62.137, shown as 62.
         */
        private const val MPH_RATIO = 0.6213712f

        fun newInstance() = SpeedometerFragment()
    }


    override val messageRes: String get() {
        return "SpeedometerFragment"
    }

    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private val viewModel: SettingsViewModel by lazy {
        // Scoped to the parent fragment, so sibling fragments using the same owner get the same
        // instance; throws if viewModelFactory was not injected.
        ViewModelProvider(requireParentFragment(), viewModelFactory!!)[SettingsViewModel::class.java]
    }

    private val interpolator = AccelerateDecelerateInterpolator()
    private var durationEnd: Long? = null
    private var durationStart: Long? = null
    /**
     * Starts in km/h until onStart or onStop replaces it.
     */
    private var velocityListener: (Int) -> Unit = ::setKmhVelocity


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): InfoCardBinding {
        return InfoCardBinding.inflate(inflater, container, false)

    }

    // Sizes the scale labels once the layout has been measured, then unregisters itself.
    private class ParentLayoutListener(parent: SpeedometerFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Held weakly; if the fragment has been collected, onGlobalLayout does nothing.
         */
        private val fragmentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            val fragment = fragmentRef.get()
            fragment?.let {
                // Unregistering first means the labels are sized only on the first completed
                // layout.
                fragment.binding?.rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                fragment.applyLabelWidth()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates size changes of rootLayout children, such as a longer speed text.
        binding!!.rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        layoutListener = ParentLayoutListener(this)
        binding!!.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Both durations must be read before the ratio subscription below, because rotateNeedle
        // dereferences them with !!.
        durationEnd = resources.getInteger(R.integer.needle_animation_duration_end).toLong()
        durationStart = resources.getInteger(R.integer.needle_animation_duration_start).toLong()

        viewModel
            .ratio
            .observeOn(scheduler!!)
            .subscribe(::rotateNeedle)
            .addTo(viewDisposables)

        // Goes through whichever converter onStart or onStop set last.
        viewModel
            .selectedIndex
            .observeOn(scheduler!!)
            .subscribe { index ->
                velocityListener(index)
            }
            .addTo(viewDisposables)

        // The emitted value is used as a colour resource id for the speed text.
        viewModel
            .visibility
            .observeOn(scheduler!!)
            .subscribe { visibility ->
                binding?.noPaddingText?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        visibility
                    )
                )
            }
            .addTo(viewDisposables)

        // The emitted value is used directly as a View visibility constant.
        viewModel
            .color
            .observeOn(scheduler!!)
            .subscribe { visibility ->
                binding?.textEleventh?.visibility = visibility
            }
            .addTo(viewDisposables)

        viewModel
            .labels
            .observeOn(scheduler!!)
            .subscribe { activeGear ->
                binding?.textFirst?.text = activeGear
            }
            .addTo(viewDisposables)

        viewModel
            .onStart
            .observeOn(scheduler!!)
            .subscribe {
                // Affects only the next selectedIndex value; the number already shown is not
                // reconverted.
                velocityListener = ::setKmhVelocity
                binding?.textTwelfth?.setText(R.string.metric_measurement)
            }
            .addTo(viewDisposables)

        viewModel
            .onStop
            .observeOn(scheduler!!)
            .subscribe {
                velocityListener = ::setMphVelocity
                binding?.textTwelfth?.setText(R.string.imperial_measurement)
            }
            .addTo(viewDisposables)
    }

    override fun clearBindings() {
        // Drops the scheduler before the base class clears the rest.
        scheduler = null
        super.clearBindings()
    }

    // Places the scale labels at a distance proportional to the dial width and shows them.
    private fun applyLabelWidth() {
        binding?.apply {
            // The radius is 29% of the dial width, e.g. 400 px gives 116.
            val width = (imageFirst.width * 0.29f).roundToInt()
            sequenceOf(
                textSecond,
                textThird,
                textFourth,
                textFifth,
                textSixth,
                textSeventh,
                textEighth,
                textNinth,
                textTenth
            ).forEachIndexed { index, text ->
                (text.layoutParams as ConstraintLayout.LayoutParams).apply {
                    circleRadius = width
                }
                // Labels stay hidden until their radius is set, so they never appear at the old
                // position.
                text.visibility = View.VISIBLE
            }
        }
    }

    private fun rotateNeedle(ratio: Float) {
        binding?.imageThird?.let { image ->
            val startAngle = image.rotation
            val endAngle = toNeedleAngle(ratio)
            // Distance in ratio units between the current and target needle positions. For
            // example, from -48.8° (ratio 0) to ratio 0.5 the delta is 0.5.
            val rotationAngelDelta = abs(ratio - fromNeedleAngle(startAngle))

            // Animates from the current rotation, so a new ratio arriving mid-animation starts
            // wherever the needle is.
            ObjectAnimator.ofFloat(image, "rotation", startAngle, endAngle).apply {
                // Interpolates linearly between the two durations. With a start of 200 and an end
                // of 1000 ms, a delta of 0.5 gives 600 ms; a full sweep takes the end value.
                duration =
                    (durationStart!! + rotationAngelDelta * (durationEnd!! - durationStart!!)).roundToLong()
                interpolator = this@SpeedometerFragment.interpolator
                start()
            }
        }
    }

    private fun setKmhVelocity(velocity: Int) {
        binding?.noPaddingText?.text = velocity.toString()
    }

    private fun setMphVelocity(velocity: Int) {
        binding?.noPaddingText?.text = (velocity * MPH_RATIO).roundToInt().toString()
    }

    // Maps a 0..1 ratio to the needle rotation in degrees.
    private fun toNeedleAngle(ratio: Float): Float {
        return ratio * NEEDLE_ROTATION_RANGE + NEEDLE_ROTATION_CENTER_AT_0
    }

    private fun fromNeedleAngle(angle: Float): Float {
        // Inverse of toNeedleAngle: -48.8° gives 0 and 217.6° gives 1.
        return (angle - NEEDLE_ROTATION_CENTER_AT_0) / NEEDLE_ROTATION_RANGE
    }
}
