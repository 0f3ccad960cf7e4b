/*
 * Shows a dialog of eight fixed color swatches for choosing the line color of the power or torque
 * curve, with the mode, a client token and the currently chosen color passed through fragment
 * arguments. The swatch matching the chosen color starts with the pressed animation, and tapping
 * it only dismisses; tapping any other swatch reports its color with the client token to the
 * parent's Callback, if the parent has one, and dismisses. Touch feedback runs through
 * SwatchTouchListener, which holds the fragment weakly. A weakly linked global layout listener
 * stays registered until each swatch shape reports ready, and onDestroyView removes it if it is
 * still there.
 */
package pl.zalroto.dynoroad.settings.dialogs

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.animation.AnimationUtils
import androidx.annotation.StringRes
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import pl.zalroto.dynoroad.R
import pl.zalroto.dynoroad.app.BaseDialogFragment
import pl.zalroto.dynoroad.view.isShapeReady
import unnamed.ShapeOverlayBinding
import unnamed.ShapeSlotsBinding

class LineCurveColorPickerDialogFragment : BaseDialogFragment<ShapeSlotsBinding>() {

    companion object {

        private const val TYPE_ORDINAL_KEY = "type_ordinal_key"
        private const val CLIENT_TOKEN_KEY = "client_token_key"
        private const val COLOR_PRESELECTED_KEY = "color_preselected_key"

        /**
         * The client token is stored unchanged and handed back in onColorPicked, letting the
         * parent tell which request a picked color answers.
         */
        fun newPowerInstance(
            clientToken: Int,
            preselectedColor: Int,
        ): LineCurveColorPickerDialogFragment {
            return newInstance(ChartMode.Power, clientToken, preselectedColor)
        }

        fun newTorqueInstance(
            clientToken: Int,
            preselectedColor: Int,
        ): LineCurveColorPickerDialogFragment {
            return newInstance(ChartMode.Torque, clientToken, preselectedColor)
        }

        private fun newInstance(
            type: ChartMode,
            clientToken: Int,
            preselectedColor: Int,
        ): LineCurveColorPickerDialogFragment {
            val fragment = LineCurveColorPickerDialogFragment()
            // Capacity three matches the three values stored; the mode is saved as its ordinal and
            // turned back into an entry in onCreateDialog.
            val args = Bundle(3)
            args.putInt(TYPE_ORDINAL_KEY, type.ordinal)
            args.putInt(CLIENT_TOKEN_KEY, clientToken)
            args.putInt(
                COLOR_PRESELECTED_KEY,
                preselectedColor
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Arguments hold the ordinal, so reordering these entries changes which label a dialog built
     * from saved arguments shows.
     */
    private enum class ChartMode(@param:StringRes val labelRes: Int) {

        Power(R.string.powerCurve),
        Torque(R.string.torqueCurve),

    }

    /**
     * Kept so onDestroyView can unregister it if it has not removed itself yet; null once removed.
     */
    private var globalLayoutListener: OnGlobalLayoutListener? = null

    override fun createBinding(inflater: LayoutInflater) = ShapeSlotsBinding.inflate(inflater)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // An ordinal outside entries makes this lookup throw IndexOutOfBoundsException.
        val type = ChartMode.entries[requireArguments().getInt(TYPE_ORDINAL_KEY)]
        binding!!.label.text = getString(type.labelRes)

        globalLayoutListener = LayoutReadyListener(this).also { listener ->
            binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        }

        val preselectedColor = requireArguments().getInt(COLOR_PRESELECTED_KEY)
        binding!!.apply {
            // Each swatch compares its color with the preselected one by exact int equality; if
            // none matches, no swatch is treated as selected and a tap on any swatch reports a
            // color.
            item1.bindColor(-3268570, preselectedColor)
            item2.bindColor(-15820324, preselectedColor)
            item3.bindColor(-5501220, preselectedColor)
            item4.bindColor(-12005856, preselectedColor)
            item5.bindColor(-14627127, preselectedColor)
            item6.bindColor(-2325746, preselectedColor)
            item7.bindColor(-14668338, preselectedColor)
            item8.bindColor(-460800, preselectedColor)
        }

        return dialog
    }

    override fun onDestroyView() {
        // Null-checked because the listener may already have removed itself and the binding may
        // already be gone.
        globalLayoutListener?.let { listener ->
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(listener)
        }
        globalLayoutListener = null

        super.onDestroyView()
    }

    // Removes itself once every color swatch shape has been laid out
    private class LayoutReadyListener(fragment: LineCurveColorPickerDialogFragment) :
        OnGlobalLayoutListener {

        /**
         * The weak reference keeps the registration on the view tree from holding the fragment
         * alive.
         */
        private val fragmentRef = WeakReference<LineCurveColorPickerDialogFragment>(fragment)

        override fun onGlobalLayout() {
            fragmentRef.get()?.also { fragment ->

                val isList = mutableListOf<Boolean>()
                fragment.binding!!.also {
                    isList += it.item1.root.isShapeReady
                    isList += it.item2.root.isShapeReady
                    isList += it.item3.root.isShapeReady
                    isList += it.item4.root.isShapeReady
                    isList += it.item5.root.isShapeReady
                    isList += it.item6.root.isShapeReady
                    isList += it.item7.root.isShapeReady
                    isList += it.item8.root.isShapeReady
                }

                // Stays registered and rechecks on every layout pass until all eight swatches
                // report isShapeReady, then detaches itself and clears the fragment's field.
                if (isList.all { it }) {
                    fragment.binding!!.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    fragment.globalLayoutListener = null
                }
            }
        }
    }

    private fun ShapeOverlayBinding.bindColor(
        colorId: Int,
        preselectedColor: Int
    ) {

        shadowView.setBackgroundColor(colorId)
        // The selected swatch starts in the pressed animation state, and its listener is told so,
        // which makes touches on it skip press feedback and makes a release dismiss without
        // reporting.
        if (colorId == preselectedColor) {
            playPressAnimation(root)
            overlayView.setOnTouchListener(SwatchTouchListener(colorId, true, this@LineCurveColorPickerDialogFragment))
        } else {
            overlayView.setOnTouchListener(SwatchTouchListener(colorId, false, this@LineCurveColorPickerDialogFragment))
        }
    }

    private fun playPressAnimation(view: View) {
        view.clearAnimation()
        view.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.scroll_picker_ic_pressed
            )
        )
    }

    override fun getScreenName(): String = "LineCurveColorPickerDialogFragment"

    interface Callback {
        fun onColorPicked(clientToken: Int, colorInt: Int)
    }

    /**
     * selected marks the swatch that already holds the preselected color; color is the value
     * reported on release.
     */
    class SwatchTouchListener(
        private val color: Int,
        private val selected: Boolean,
        fragment: LineCurveColorPickerDialogFragment
    ) : View.OnTouchListener {

        private val fragmentRef = WeakReference<LineCurveColorPickerDialogFragment>(fragment)

        override fun onTouch(viewTouched: View, motion: MotionEvent): Boolean {
            // DOWN and MOVE return true so the view keeps receiving the gesture; UP and CANCEL
            // return false after handling it.
            return when (motion.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewTouched.isPressed = true
                    if (!selected) {
                        notifySwatchClicked(viewTouched.parent as View)
                    }
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // The pointer position is rounded and tested against the rectangle from
                    // getHitRect; for unselected swatches, leaving it clears the pressed state
                    // with the normal animation, and re-entering restores it with the pressed
                    // animation.
                    val rect = Rect().also { viewTouched.getHitRect(it) }
                    val isViewContains = rect.contains(motion.x.roundToInt(), motion.y.roundToInt())
                    when {
                        viewTouched.isPressed && !isViewContains -> {
                            viewTouched.isPressed = false
                            if (!selected) {
                                playPressAnimation(viewTouched.parent as View)
                            }
                        }
                        !viewTouched.isPressed && isViewContains -> {
                            viewTouched.isPressed = true
                            if (!selected) {
                                notifySwatchClicked(viewTouched.parent as View)
                            }
                        }
                    }

                    true
                }

                MotionEvent.ACTION_UP -> {
                    if (viewTouched.isPressed) {
                        // A release counts only while the view is still pressed, so a drag that
                        // left the swatch before lifting reports nothing.
                        viewTouched.performClick()
                        viewTouched.isPressed = false
                        if (selected) {
                            fragmentRef.get()?.dismiss()
                        } else {
                            playPressAnimation(viewTouched.parent as View)
                            fragmentRef.get()?.also { fragment ->
                                fragment.onColorSelected(color)
                            }
                        }
                    }

                    false
                }

                MotionEvent.ACTION_CANCEL -> {
                    if (viewTouched.isPressed) {
                        viewTouched.isPressed = false
                        if (!selected) {
                            playPressAnimation(viewTouched.parent as View)
                        }
                    }

                    false
                }

                else -> false
            }
        }

        /**
         * Animations run on the parent of the touched overlay, the swatch root; this one needs the
         * fragment, so nothing plays once the fragment is gone.
         */
        private fun notifySwatchClicked(swatchView: View) {
            fragmentRef.get()?.also { fragment ->
                fragment.playPressAnimation(swatchView)
            }
        }

        /**
         * Plays the scroll_picker_ic_normal animation using the view's own context, so it does not
         * depend on the fragment still being reachable.
         */
        private fun playPressAnimation(swatchView: View) {
            swatchView.clearAnimation()
            swatchView.startAnimation(
                AnimationUtils.loadAnimation(
                    swatchView.context,
                    R.anim.scroll_picker_ic_normal
                )
            )
        }
    }

    /**
     * The as? cast means a parent that does not implement Callback gets no report, yet the dialog
     * still dismisses.
     */
    private fun onColorSelected(colorInt: Int) {
        (parentFragment as? Callback)?.onColorPicked(
            clientToken = requireArguments().getInt(CLIENT_TOKEN_KEY),
            colorInt = colorInt,
        )
        dismiss()
    }

}
