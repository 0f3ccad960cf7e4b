/*
 * Shows one track segment's icon and title, a subtitle set by reset and finish events, and a live
 * speed readout. newInstance stores the segment as a parcelable argument, and onViewCreated reads
 * it back, registers a listener with hwStatsController, and subscribes to three view model streams
 * on scheduler. Speed moves from the listener through setSpeed and viewModel.selectIndex, then
 * back through the selected index stream into primaryText. onDestroyView removes the listener with
 * hwStatsController!!, so it needs that field to be non-null when a listener is registered, and
 * clearBindings sets it to null.
 */
package pl.zalroto.dynoroad.performance

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference
import javax.inject.Inject
import pl.zalroto.dynoroad.app.BaseFragment
import androidx.core.content.ContextCompat as ContextDrawables
import unnamed.bindPrimary
import unnamed.GuidelineTextBinding
import unnamed.HwStatsController
import unnamed.HwStatsMonitor
import unnamed.IndexViewModel
import io.reactivex.rxjava3.core.Scheduler
import unnamed.StringResolverProvider as StringIdentifierToTextProvider
import unnamed.Announceable as TrackSegmentSource
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.kotlin.addTo

class PerformanceSpeedometerFragment : BaseFragment<GuidelineTextBinding>() {

    @Inject
    @JvmField
    var hwStatsController: HwStatsController? = null

    @Inject
    @JvmField
    var stringIdentifierToTextProvider: StringIdentifierToTextProvider? = null

    /**
     * The view model is built on first access, so viewModelFactory must be set by then. It is
     * scoped to this fragment.
     */
    private val viewModel: IndexViewModel by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(IndexViewModel::class.java)
    }
    /**
     * Keeps the registered listener so that onDestroyView removes the same instance. It is null
     * when no listener is registered.
     */
    private var speedometerListener: HwStatsMonitor.HwListener? = null

    companion object {
        private const val PERFORMANCE_SCHEMA_KEY = "performance_schema_key"

        /**
         * Bundle(1) sizes the arguments for the single segment entry that onViewCreated reads
         * back.
         */
        fun newInstance(performanceSchema: TrackSegmentSource) = PerformanceSpeedometerFragment().apply {
            arguments = Bundle(1).apply { putParcelable(PERFORMANCE_SCHEMA_KEY, performanceSchema) }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): GuidelineTextBinding =
            inflateBinding(layoutInflater, container)

    fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): GuidelineTextBinding {
        return GuidelineTextBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve the Performance Schema from arguments
        val arguments = requireArguments()
        // API 33 and later use the typed getParcelable, and older versions use the deprecated one.
        // The !! throws if the fragment was created without the argument that newInstance sets.
        val performanceSchema =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(PERFORMANCE_SCHEMA_KEY, TrackSegmentSource::class.java)
            } else {
                @Suppress("DEPRECATION") arguments.getParcelable<TrackSegmentSource>(PERFORMANCE_SCHEMA_KEY)
            })!!

        // also stores the listener in speedometerListener in the same step that registers it, so
        // onDestroyView can unregister it later.
        hwStatsController!!.addListener(WeakSpeedometerListener(this).also { speedometerListener = it })

        // **Set the correct icon**
        binding!!.rightIcon.setImageDrawable(ContextDrawables.getDrawable(requireContext(), performanceSchema.getDrawableResId(requireContext())))

        // **Set the correct track description using StringIdentifierToTextProvider**
        performanceSchema.bindPrimary(
            stringIdentifierToTextProvider!!.createStringResolver(),
        ) { speedometerTrackDescription ->
            binding!!.titleView.text = speedometerTrackDescription
        }

// Reset event observer
        viewModel.getResetEvent()
            .observeOn(scheduler!!)
            .subscribe {
                // binding?. skips the update if the binding is already gone when the event
                // arrives.
                binding?.subtitleView?.setText(2131951943)
            }
            .addTo(viewDisposables)

// Finish event observer
        viewModel.getFinishEvent()
            .observeOn(scheduler!!)
            .subscribe {
                binding?.subtitleView?.setText(2131952046)
            }
            .addTo(viewDisposables)

// Selected index observer
        viewModel.getSelectedIndex()
            .observeOn(scheduler!!)
            .subscribe { index ->
                binding?.primaryText?.text = index.toString()
            }
            .addTo(viewDisposables)

    }


    /**
     * Sets the injected references and scheduler to null before the base cleanup runs.
     */
    override fun clearBindings() {
        hwStatsController = null
        stringIdentifierToTextProvider = null
        scheduler = null
        super.clearBindings()
    }

    /**
     * Unregisters only when a listener is stored. It then clears the field so that a second call
     * does nothing.
     */
    override fun onDestroyView() {
        speedometerListener?.let { listener ->
            hwStatsController!!.removeListener(listener)
            speedometerListener = null
        }
        super.onDestroyView()
    }

    /**
     * Returns the class name as its message string.
     */
    override val messageRes: String get() = "PerformanceSpeedometerFragment"

    /**
     * For example, a listener speed of 42 becomes selectIndex(42), and the selected index stream
     * then shows "42" in primaryText.
     */
    private fun setSpeed(speed: Int) {
        viewModel.selectIndex(speed)
    }

    /**
     * Holds the fragment only through a WeakReference, so the controller's reference to this
     * listener does not by itself keep the fragment alive.
     */
    private class WeakSpeedometerListener(parent: PerformanceSpeedometerFragment) :
            HwStatsMonitor.HwListener() {
        private val fragmentRef: WeakReference<PerformanceSpeedometerFragment> = WeakReference(
                parent
        )

        override fun onStatusUpdated(
            value: Float?,
            respawn: Float,
            speed: Int?,
            index: Int,
            progress: Float,
            active: Boolean,
            limit: Int?,
        ) {
            // If the fragment has been collected, the update is dropped. A null speed is also
            // ignored, and the other parameters are not used.
            val parentFragment = fragmentRef.get()
            if (parentFragment != null) {
                speed?.apply { parentFragment.setSpeed(speed) }
            }
        }
    }
}
