/*
 * Binds the report settings screen to SettingsViewModel5 and keeps six curve previews in step with
 * it. Each curve is identified by a picker token (0..5) that indexes curveColors, selects the
 * view-model setter in onColorPicked and is passed to setPreview. A preview is a ViewFlipper in a
 * frame with one ImageView per LineWidth. The displayed child gives the stroke width, and a
 * GradientDrawable styled by LineType is drawn into it. The checkboxes, units toggle and curve
 * menus send changes to the view model, and its streams drive the views back, subscribed on
 * lifecycleProvider and held in viewDisposables. Data is reloaded on every start and after a
 * username change.
 */
package pl.zalroto.dynoroad.settings

import android.animation.LayoutTransition
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ViewFlipper

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider

import io.reactivex.rxjava3.kotlin.addTo

import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.settings.dialogs.LineCurveColorPickerDialogFragment
import pl.zalroto.dynoroad.view.Toggle
import pl.zalroto.dynoroad.view.applyToggleState

import unnamed.DetailLayoutBinding
import unnamed.IncludeCounterBinding
import unnamed.LineCurveColorPickerDialogLauncher
import unnamed.LineStyleMapper
import unnamed.LineThicknessMapper
import unnamed.ResultLine
import unnamed.SettingsViewModel5
import unnamed.TokenStoreFacade
import unnamed.TokenStoreRx

/**
 * Report settings: the car data shown on a report (name, registration number, VIN), the unit
 * system, and colour, width and type of the power and torque curve of each of the three results.
 * A click on a curve preview opens the colour picker; a long click offers the widths and types.
 */
class ReportFragment : BaseSettingsFragment<DetailLayoutBinding>(),
        LineCurveColorPickerDialogFragment.Callback, TokenStoreFacade.AvailabilityListener {

    /**
     * Each ordinal is both the index of the flipper child showing that width and the menu item id
     * of the width. Adding or reordering entries changes both.
     */
    enum class LineWidth(val dp: Float) {
        VeryThin(1F),
        Thin(2F),
        Regular(3F),
        Thick(4F),
        VeryThick(5F)
    }

    /**
     * Ordinals serve as menu item ids in group 1. A null type draws a solid fill in setPreview.
     */
    enum class LineType {
        Dashed,
        Opaque,
        Translucent
    }

    companion object {

        // Colour picker client tokens: results 1..3 power, then results 1..3 torque.
        private const val RESULT1_POWER_TOKEN = 0
        /**
         * Token values must stay within 0..5, because they index the six-slot curveColors array.
         */
        private const val RESULT2_POWER_TOKEN = 1
        private const val RESULT3_POWER_TOKEN = 2
        private const val RESULT1_TORQUE_TOKEN = 3
        private const val RESULT2_TORQUE_TOKEN = 4
        private const val RESULT3_TORQUE_TOKEN = 5

        /**
         * An alpha of 0x66 is 102 out of 255, about 40% opacity. It replaces the colour's own
         * alpha, it does not multiply it.
         */
        private const val TRANSLUCENT_ALPHA = 0x66
        /**
         * Used for both the dash length and the gap.
         */
        private const val DASH_DP = 6F

        fun newInstance() = ReportFragment()

        /**
         * Gives code outside the class access to the binding. The result is null when no view
         * exists.
         */
        fun getBinding(fragment: ReportFragment): DetailLayoutBinding? = fragment.binding

        /**
         * Index 1 is the imperial unit system, anything else metric.
         */
        fun applyToggleState(fragment: ReportFragment, index: Int) {
            fragment.binding?.statBinding?.toggle?.applyToggleState(index == 1)
        }

        /**
         * A stroke width of 0 removes the outline, so only the fill colour carries the curve
         * colour.
         */
        fun setImageViewGradientDrawableSolid(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
            drawable.setStroke(0, Color.TRANSPARENT)
            drawable.setColor(color)
            showDrawable(view, drawable)
        }

        /**
         * Like the solid variant, but the fill uses the colour with its alpha set to
         * TRANSLUCENT_ALPHA.
         */
        fun setImageViewGradientDrawableTranslucent(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
            drawable.setStroke(0, Color.TRANSPARENT)
            drawable.setColor(ColorUtils.setAlphaComponent(color, TRANSLUCENT_ALPHA))
            showDrawable(view, drawable)
        }

        /**
         * The fill is cleared. The stroke takes the width of the displayed flipper child and the
         * colour unchanged.
         */
        fun setImageViewGradientDrawableOpaqueStroke(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
            drawable.setColor(Color.TRANSPARENT)
            drawable.setStroke(strokeWidth(view), color)
            showDrawable(view, drawable)
        }

        fun setImageViewGradientDrawableTranslucentStroke(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
            drawable.setColor(Color.TRANSPARENT)
            drawable.setStroke(strokeWidth(view), ColorUtils.setAlphaComponent(color, TRANSLUCENT_ALPHA))
            showDrawable(view, drawable)
        }

        /**
         * Dash and gap are equal. For example, on a display with density 2, 6dp gives 12px each.
         */
        fun setImageViewGradientDrawableDashedStroke(view: ViewFlipper, drawable: GradientDrawable, color: Int) {
            val dash = dpToPx(view, DASH_DP)
            drawable.setColor(Color.TRANSPARENT)
            drawable.setStroke(strokeWidth(view), color, dash, dash)
            showDrawable(view, drawable)
        }

        // The flipper shows one child per LineWidth, so the displayed child gives the stroke.
        private fun strokeWidth(view: ViewFlipper) =
                dpToPx(view, LineWidth.entries[view.displayedChild.coerceIn(0, LineWidth.entries.size - 1)].dp).toInt()

        /**
         * For example, Thick (4dp) at density 3 gives 12.0px; strokeWidth then truncates this to
         * an Int.
         */
        private fun dpToPx(view: View, dp: Float) =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics)

        /**
         * The drawable goes only to the child currently displayed, so displayedChild must be set
         * first. If that child is not an ImageView, nothing is drawn.
         */
        private fun showDrawable(view: ViewFlipper, drawable: GradientDrawable) {
            (view.currentView as? ImageView)?.setImageDrawable(drawable)
        }
    }

    /**
     * The mappers are read with !! in the long-click menu and in every preview emission, so both
     * must be set before onViewCreated.
     */
    @JvmField var lineWidthProvider: LineThicknessMapper? = null
    @JvmField var lineStyleProvider: LineStyleMapper? = null
    /**
     * Read with !! in onStart and onStop.
     */
    @JvmField var resultListenerRegistry: TokenStoreRx? = null

    /**
     * Created on first access, in onViewCreated. It needs viewModelFactory and is scoped to this
     * fragment, so it survives view re-creation.
     */
    private val settingsViewModel: SettingsViewModel5 by lazy {
        ViewModelProvider(this, viewModelFactory!!).get(SettingsViewModel5::class.java)
    }

    // Last colour shown per picker token, preselected when the picker opens.
    private val curveColors = IntArray(6)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            DetailLayoutBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null between createBinding and the view's destruction. The local value avoids
        // repeating !! below.
        val binding = binding!!

        // Android also invokes this listener when the box is checked from code, not only on a tap.
        binding.fieldBinding.rowOne.selectCheckBox.setOnCheckedChangeListener { _, checked ->
            ApplyDisplayCarName(settingsViewModel, checked)
        }
        binding.fieldBinding.rowTwo.selectCheckBox.setOnCheckedChangeListener { _, checked ->
            ApplyDisplayCarRegistrationNumber(settingsViewModel, checked)
        }
        binding.fieldBinding.rowThree.selectCheckBox.setOnCheckedChangeListener { _, checked ->
            ApplyDisplayCarVin(settingsViewModel, checked)
        }

        // The first label is the off state (metric) and the second the on state (imperial),
        // matching applyToggleState in the companion.
        binding.statBinding.toggle.setText(R.string.metric, R.string.imperial)
        binding.statBinding.toggle.setClickListener(UnitsToggleListener(this))

        // Each header is paired with its own section binding. The click passes the inverse of what
        // ViewVisibleSupplier reports for that section.
        bindHeader(binding.firstLabel, binding.firstCounterBinding, FirstResultHeaderClick(this))
        bindHeader(binding.secondLabel, binding.secondCounterBinding, SecondResultHeaderClick(this))
        bindHeader(binding.thirdLabel, binding.thirdCounterBinding, ThirdResultHeaderClick(this))

        // Frames are ordered power then torque for each result, while tokens list all power curves
        // first. For example, secondFrame uses RESULT1_TORQUE_TOKEN (3). Each frame must use the
        // same token as its setResultN preview setter.
        bindCurve(binding.firstFrame, RESULT1_POWER_TOKEN, ShowPowerPicker(LineCurveColorPickerDialogLauncher),
                ChangeResult1PowerLineSize(settingsViewModel), ChangeResult1PowerLineType(settingsViewModel))
        bindCurve(binding.secondFrame, RESULT1_TORQUE_TOKEN, ShowTorquePicker(LineCurveColorPickerDialogLauncher),
                ChangeResult1TorqueLineSize(settingsViewModel), ChangeResult1TorqueLineType(settingsViewModel))
        bindCurve(binding.thirdFrame, RESULT2_POWER_TOKEN, ShowPowerPickerAlternate(LineCurveColorPickerDialogLauncher),
                ChangeResult2PowerLineSize(settingsViewModel), ChangeResult2PowerLineType(settingsViewModel))
        // Some pickers and changers are passed as ::invoke references instead of function objects.
        // The binding works the same either way.
        bindCurve(binding.fourthFrame, RESULT2_TORQUE_TOKEN, ShowTorqueRef(LineCurveColorPickerDialogLauncher)::invoke,
                ChangeResult2TorqueLineSize(settingsViewModel), ChangeResult2TorqueLineType(settingsViewModel))
        bindCurve(binding.fifthFrame, RESULT3_POWER_TOKEN, ShowPowerPickerThird(LineCurveColorPickerDialogLauncher),
                ChangeResult3PowerLineSize(settingsViewModel), ChangeResult3PowerLineType(settingsViewModel))
        bindCurve(binding.sixthFrame, RESULT3_TORQUE_TOKEN, ShowTorqueFunctionRef(LineCurveColorPickerDialogLauncher)::invoke,
                ChangeResult3LineSizeRef(settingsViewModel)::invoke, ChangeResult3LineTypeRef(settingsViewModel)::invoke)

        settingsViewModel.flagOne
                .observeOn(lifecycleProvider!!)
                .subscribe { SetFirstRowCheckedAction(this, it).invoke() }
                .addTo(viewDisposables)

        settingsViewModel.flagTwo
                .observeOn(lifecycleProvider!!)
                .subscribe { SetSecondRowCheckedAction(this, it).invoke() }
                .addTo(viewDisposables)

        settingsViewModel.flagThree
                .observeOn(lifecycleProvider!!)
                .subscribe { SetThirdRowCheckedAction(this, it).invoke() }
                .addTo(viewDisposables)

        settingsViewModel.count
                .observeOn(lifecycleProvider!!)
                .subscribe { ApplyToggleStateAction(this, it).invoke() }
                .addTo(viewDisposables)

        // itemFour feeds result 2 power and itemThree result 2 torque, which is not item order.
        // The remaining streams follow it.
        bindPreview(settingsViewModel.itemOne, SetResult1PowerPreview(this))
        bindPreview(settingsViewModel.itemTwo, SetResult1TorquePreview(this))
        bindPreview(settingsViewModel.itemFour, SetResult2PowerPreview(this))
        bindPreview(settingsViewModel.itemThree, SetResult2TorquePreview(this))
        bindPreview(settingsViewModel.itemFive, SetResult3PowerPreview(this))
        bindPreview(settingsViewModel.itemSix, ShowResult3PreviewRef(this)::invoke)

        // Animate expanding and collapsing only after the first load has been laid out.
        settingsViewModel.pressedFive
                .observeOn(lifecycleProvider!!)
                .subscribe { SetParentVisibilityRef(this).invoke(true) }
                .addTo(viewDisposables)
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeListener in onStop. triggerTwo reloads the settings on every start.
        resultListenerRegistry!!.addListener(this)
        settingsViewModel.triggerTwo()
    }

    override fun onStop() {
        resultListenerRegistry!!.removeListener(this)
        super.onStop()
    }

    override fun onUsernameChanged(username: String) {
        // A different user has different settings, so they are reloaded.
        settingsViewModel.triggerTwo()
    }

    // Report settings belong to a signed-in user.
    override fun onTokensCleared() {
        popBackIfPossible()
    }

    override fun onColorPicked(clientToken: Int, colorInt: Int) {
        // Tokens follow the setter order: 0..2 are the power curves of results 1..3, and 3..5 the
        // torque curves. For example, token 4 calls selectFifth. Any other token is ignored.
        when (clientToken) {
            RESULT1_POWER_TOKEN -> settingsViewModel.selectFirst(colorInt)
            RESULT2_POWER_TOKEN -> settingsViewModel.selectSecond(colorInt)
            RESULT3_POWER_TOKEN -> settingsViewModel.selectThird(colorInt)
            RESULT1_TORQUE_TOKEN -> settingsViewModel.selectFourth(colorInt)
            RESULT2_TORQUE_TOKEN -> settingsViewModel.selectFifth(colorInt)
            RESULT3_TORQUE_TOKEN -> settingsViewModel.selectSixth(colorInt)
        }
    }

    /**
     * The six setters are public so that the action objects bound in onViewCreated can call back.
     * With no view, setPreview returns at once.
     */
    fun setResult1PowerPreview(color: Int?, width: LineWidth?, type: LineType?) =
            setPreview(binding?.firstFrame, RESULT1_POWER_TOKEN, color, width, type)

    fun setResult1TorquePreview(color: Int?, width: LineWidth?, type: LineType?) =
            setPreview(binding?.secondFrame, RESULT1_TORQUE_TOKEN, color, width, type)

    fun setResult2PowerPreview(color: Int?, width: LineWidth?, type: LineType?) =
            setPreview(binding?.thirdFrame, RESULT2_POWER_TOKEN, color, width, type)

    fun setResult2TorquePreview(color: Int?, width: LineWidth?, type: LineType?) =
            setPreview(binding?.fourthFrame, RESULT2_TORQUE_TOKEN, color, width, type)

    fun setResult3PowerPreview(color: Int?, width: LineWidth?, type: LineType?) =
            setPreview(binding?.fifthFrame, RESULT3_POWER_TOKEN, color, width, type)

    fun setResult3TorquePreview(color: Int?, width: LineWidth?, type: LineType?) =
            setPreview(binding?.sixthFrame, RESULT3_TORQUE_TOKEN, color, width, type)

    /**
     * Expanding shows the section's root layout, and collapsing removes it from layout (GONE).
     */
    fun onResult1HeaderClicked(expanded: Boolean) = setExpanded(binding?.firstCounterBinding, expanded)

    fun onResult2HeaderClicked(expanded: Boolean) = setExpanded(binding?.secondCounterBinding, expanded)

    fun onResult3HeaderClicked(expanded: Boolean) = setExpanded(binding?.thirdCounterBinding, expanded)

    fun setResultsAnimated(animated: Boolean) {
        // A LayoutTransition animates visibility changes of the scroll view's children. null turns
        // the animation off.
        binding?.scrollView?.layoutTransition = if (animated) LayoutTransition() else null
    }

    private fun bindHeader(header: View, section: IncludeCounterBinding, onClicked: (Boolean) -> Unit) {
        // The new state is computed at click time from the section's current visibility, so
        // repeated clicks alternate.
        header.setOnClickListener { onClicked(!ViewVisibleSupplier(section).invoke()) }
    }

    private fun setExpanded(section: IncludeCounterBinding?, expanded: Boolean) {
        section?.rootLayout?.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    private fun bindCurve(frame: FrameLayout, token: Int, showPicker: (androidx.fragment.app.FragmentManager, Int, Int) -> Unit,
                          changeSize: (Int) -> Unit, changeType: (Int) -> Unit) {
        // The picker opens with the last colour recorded for this token. Before any preview has
        // arrived, that value is 0.
        frame.setOnClickListener { showPicker(childFragmentManager, token, curveColors[token]) }
        frame.setOnLongClickListener {
            // The menu is rebuilt on every long click, so it always lists all current LineWidth
            // and LineType entries.
            val menu = PopupMenu(requireContext(), frame)
            // Widths go in group 0 with ids and order equal to their ordinals. Types go in group
            // 1, ordered after the widths. For example, Translucent gets id 2 and order 5 + 2 = 7.
            LineWidth.entries.forEach { menu.menu.add(0, it.ordinal, it.ordinal, it.name) }
            LineType.entries.forEach {
                menu.menu.add(1, it.ordinal, LineWidth.entries.size + it.ordinal, it.name)
            }
            menu.setOnMenuItemClickListener { item ->
                if (item.groupId == 0) {
                    // The mapper turns the enum into the index stored by the view model, the
                    // reverse of fromIndex in bindPreview.
                    changeSize(lineWidthProvider!!.toIndex(LineWidth.entries[item.itemId]))
                } else {
                    changeType(lineStyleProvider!!.toIndex(LineType.entries[item.itemId]))
                }
                // Returning true marks the item click as handled.
                true
            }
            menu.show()
            // Consuming the long click keeps the plain click, and with it the picker, from firing
            // as well.
            true
        }
    }

    private fun bindPreview(lines: io.reactivex.rxjava3.core.Observable<ResultLine>,
                            preview: (Int?, LineWidth?, LineType?) -> Unit) {
        lines.observeOn(lifecycleProvider!!)
                .subscribe {
                    // Stored indices are mapped back to enums. A null colour, width or type leaves
                    // that part of the preview as setPreview describes.
                    preview(it.color, lineWidthProvider!!.fromIndex(it.size), lineStyleProvider!!.fromIndex(it.type))
                }
                .addTo(viewDisposables)
    }

    /**
     * A null colour keeps the last one; a null width or type keeps what the flipper shows.
     */
    private fun setPreview(frame: FrameLayout?, token: Int, color: Int?, width: LineWidth?, type: LineType?) {
        // Without a view the call stops here, so the colour is not recorded in curveColors either.
        frame ?: return
        if (color != null) curveColors[token] = color
        val flipper = previewFlipper(frame)
        // Set before drawing, so strokeWidth reads the new width and showDrawable targets the new
        // child. For example, Thick (ordinal 3) displays child 3 with a 4dp stroke.
        if (width != null) flipper.displayedChild = width.ordinal
        // A new drawable on each call keeps the previous child's drawable from being altered.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.LINE
        // The colour comes from curveColors, so a width- or type-only update reuses the last known
        // colour.
        when (type) {
            LineType.Dashed -> setImageViewGradientDrawableDashedStroke(flipper, drawable, curveColors[token])
            LineType.Opaque -> setImageViewGradientDrawableOpaqueStroke(flipper, drawable, curveColors[token])
            LineType.Translucent -> setImageViewGradientDrawableTranslucentStroke(flipper, drawable, curveColors[token])
            null -> setImageViewGradientDrawableSolid(flipper, drawable, curveColors[token])
        }
    }

    // One ImageView per LineWidth; built on first use when the frame holds no flipper yet.
    private fun previewFlipper(frame: FrameLayout): ViewFlipper {
        (frame.getChildAt(0) as? ViewFlipper)?.let { return it }
        val flipper = ViewFlipper(frame.context)
        // Children are added in LineWidth order, so a child's index equals the ordinal of its
        // width.
        LineWidth.entries.forEach {
            flipper.addView(ImageView(frame.context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Added to the frame so the next call finds it as child 0 and reuses it.
        frame.addView(flipper, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return flipper
    }

    /**
     * Switching on (imperial) calls clearState; switching off (metric) calls resetState.
     */
    private class UnitsToggleListener(parent: ReportFragment) : ToggleListener(parent) {
        override fun onSwitchedOn() {
            (parentRef.get() as? ReportFragment)?.settingsViewModel?.clearState()
        }

        override fun onSwitchedOff() {
            (parentRef.get() as? ReportFragment)?.settingsViewModel?.resetState()
        }
    }

    /**
     * action and messageRes return the same text.
     */
    override val action get() = "SettingsReportFragment"

    override val messageRes get() = "SettingsReportFragment"
}
