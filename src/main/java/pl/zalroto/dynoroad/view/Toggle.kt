/*
 * Builds a two-state switch on a FrameLayout. It inflates MarqueeSwitcherBinding into itself and
 * moves its switcher between child 0 (off) and child 1 (on). A left-panel click advances the
 * switcher, forces child 1, registers the "on" shape listeners and reports onSwitchedOn. A
 * right-panel click does the same for child 0 and onSwitchedOff. Global-layout listeners apply the
 * background and card drawables once views can take them, each removing itself after success.
 * switchAction and notifyAction are method references that swap between their on and off versions
 * on each call, so the next toggle() or notification runs the opposite one.
 */
package pl.zalroto.dynoroad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import pl.zalroto.dynoroad.R
import unnamed.MarqueeSwitcherBinding
import java.lang.ref.WeakReference

class Toggle @JvmOverloads constructor(context: Context,
                                       attrs: AttributeSet? = null,
                                       defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr)
{

    /**
     * Receives on and off events. It may be null, and then the notifications are skipped.
     */
    private var clickListener:ToggleListener? = null
    /**
     * Each read creates a new binding from the views already inflated into this layout, so it
     * works only after init has attached them.
     */
    private val mViewBinding get() = MarqueeSwitcherBinding.bind(this)
    /**
     * Starts as switchOn because the switcher starts on child 0. switchOn and switchOff then swap
     * this reference between them.
     */
    private var switchAction = ::switchOn
    /**
     * notifySwitchedOn and notifySwitchedOff swap this reference back and forth each time they
     * run.
     */
    private var notifyAction = ::notifySwitchedOn

    init {

        // attachToParent is true, so the inflated views become children of this Toggle, and the
        // later bind(this) calls can find them.
        val binding = MarqueeSwitcherBinding.inflate(
            LayoutInflater.from(context),this,true)

        binding.apply {

            // The background for the switcher is created once layout has run; the listener removes
            // itself after createTripleCardOptional yields a value.
            switcher.viewTreeObserver.addOnGlobalLayoutListener(BackgroundLayoutListener(this@Toggle))

            // Starts with the off-state shape listeners, which matches the switcher's initial
            // child 0.
            observeOffLayout()

            titleMarquee.applyBodyFont()
            subtitleMarquee.applyBodyFont()
            footerMarquee.applyBodyFont()
            extraMarquee.applyBodyFont()

            leftPanel.setOnClickListener(SwitchOnClickListener(this@Toggle))
            rightPanel.setOnClickListener(SwitchOffClickListener(this@Toggle))

        }

        // END OF INIT
    }

//------------------------------------------------------------------
// PUBLIC
//------------------------------------------------------------------

    fun getAllMarqueTextViews() =  arrayOf(
        mViewBinding.titleMarquee,
        mViewBinding.subtitleMarquee,
        mViewBinding.footerMarquee,
        mViewBinding.extraMarquee)

    /**
     * The off string goes to the title and footer marquees and the on string to the subtitle and
     * extra marquees. The frame and the title's fade colour are both set to aqua.
     */
    fun setText(@StringRes off: Int, @StringRes on: Int) {

        // TODO Expose background color
        mViewBinding.frame.setBackgroundResource(R.color.aqua)
        mViewBinding.titleMarquee.setFadeToColor(ContextCompat.getColor(context, R.color.aqua))

        val offS = resources.getString(off)
        mViewBinding.titleMarquee.text = offS
        mViewBinding.footerMarquee.text = offS
        val onS = resources.getString(on)
        mViewBinding.subtitleMarquee.text = onS
        mViewBinding.extraMarquee.text = onS
    }

    fun setClickListener(listener: ToggleListener?) { clickListener = listener }

    /**
     * showNext advances the switcher first, and then switchAction sets the child explicitly. So
     * after a switchOn, the next toggle() ends on child 0 whatever showNext picked.
     */
    fun toggle() {

        mViewBinding.switcher.showNext()

        switchAction.invoke()

    }

    /**
     * Forces child 1, registers the on-state shape listeners and makes the next toggle() run
     * switchOff. It does not notify clickListener.
     */
    fun switchOn() {

        with(mViewBinding.switcher) { displayedChild = 1 }

        observeOnLayout()

        switchAction = ::switchOff

    }

    /**
     * Forces child 0, registers the off-state shape listeners and makes the next toggle() run
     * switchOn.
     */
    fun switchOff() {

        with(mViewBinding.switcher) { displayedChild = 0 }

        observeOffLayout()

        switchAction = ::switchOn

    }

    /**
     * Reports the on state to the listener, if one is set, and flips notifyAction to the off
     * version.
     */
    private fun notifySwitchedOn() {

        clickListener?.onSwitchedOn()

        notifyAction = ::notifySwitchedOff

    }

    private fun notifySwitchedOff() {

        clickListener?.onSwitchedOff()

        notifyAction = ::notifySwitchedOn

    }

    /**
     * Each call adds two new listeners, for thumbShape and iconShape, and each stays registered
     * until its drawable applies.
     */
    private fun observeOffLayout() {

        mViewBinding.switcher.viewTreeObserver.apply {

            addOnGlobalLayoutListener(OffLeftLayoutListener(this@Toggle))
            addOnGlobalLayoutListener(OffRightLayoutListener(this@Toggle))

        }

    }

    private fun observeOnLayout() {

        mViewBinding.switcher.viewTreeObserver.apply {

            addOnGlobalLayoutListener(OnLeftLayoutListener(this@Toggle))
            addOnGlobalLayoutListener(OnRightLayoutListener(this@Toggle))

        }

    }

//------------------------------------------------------------------
// NESTED ABSTRACT
//------------------------------------------------------------------
    abstract class WeakClickListener(parent: Toggle) : OnClickListener {
        /**
         * A weak reference, so a click listener kept by a child view does not keep the Toggle
         * alive.
         */
        private val ref = WeakReference(parent)
        protected val parentRef get() = ref
        override fun onClick(viw: View?) {
            // Advances the switcher while the Toggle can be reached. The subclasses call this
            // first and then set the final child through switchOn or switchOff.
            ref.get()?.run { mViewBinding?.switcher?.showNext() }
        }
    }
//------------------------------------------------------------------
// NESTED CLASSES
//------------------------------------------------------------------
    private class BackgroundLayoutListener(parent: Toggle) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)

        override fun onGlobalLayout() {

            ref.get()?.run {

                // Runs on every layout pass until createTripleCardOptional returns a value. That
                // value becomes the switcher's background, and the listener then unregisters.
                mViewBinding.switcher.createTripleCardOptional().ifPresent { bg ->

                    with(mViewBinding.switcher) {

                        background = bg

                        viewTreeObserver.removeOnGlobalLayoutListener(
                            this@BackgroundLayoutListener)

                    }

                }

            }

        }

    }
//------------------------------------------------------------------
    private class OnLeftLayoutListener(parent: Toggle) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)

        override fun onGlobalLayout() {

            ref.get()?.run {

                // If applyCardDrawable returns false, the listener stays and tries again on the
                // next layout pass. Once it returns true, the listener removes itself.
                val applied = mViewBinding.badgeShape.applyCardDrawable()

                if (applied) { mViewBinding.switcher.viewTreeObserver.removeOnGlobalLayoutListener(this@OnLeftLayoutListener) }

            }

        }

    }
//------------------------------------------------------------------
    private class OnRightLayoutListener(parent: Toggle) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)

        override fun onGlobalLayout() {

            ref.get()?.run {

                // Same retry-until-true pattern as the left listener, applied to frameShape.
                val applied = mViewBinding.frameShape.applyCardDrawable()

                if (applied) { mViewBinding.switcher.viewTreeObserver.removeOnGlobalLayoutListener(this@OnRightLayoutListener) }

            }

        }

    }
//------------------------------------------------------------------
    private class OffLeftLayoutListener(parent: Toggle) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)

        override fun onGlobalLayout() {

            ref.get()?.run {

                // Same retry-until-true pattern, applied to thumbShape for the off state.
                val applied = mViewBinding.thumbShape.applyCardDrawable()

                if (applied) { mViewBinding.switcher.viewTreeObserver.removeOnGlobalLayoutListener(this@OffLeftLayoutListener) }

            }

        }

    }
//------------------------------------------------------------------
    private class OffRightLayoutListener(parent: Toggle) : ViewTreeObserver.OnGlobalLayoutListener {

        private val ref = WeakReference(parent)

        override fun onGlobalLayout() {

            ref.get()?.run {

                // Same retry-until-true pattern, applied to iconShape for the off state.
                val applied = mViewBinding.iconShape.applyCardDrawable()

                if (applied) { mViewBinding.switcher.viewTreeObserver.removeOnGlobalLayoutListener(this@OffRightLayoutListener) }

            }

        }

    }
//------------------------------------------------------------------
    private class SwitchOnClickListener(parent: Toggle) : WeakClickListener(parent) {

        override fun onClick(viw: View?) {

            super.onClick(viw)

            parentRef.get()?.apply {

                // switchOn runs before notifySwitchedOn, so the listener hears about the change
                // only after child 1 and its shape listeners are in place.
                switchOn()

                notifySwitchedOn()

            }

        }

    }
//------------------------------------------------------------------
    private class SwitchOffClickListener(parent: Toggle) : WeakClickListener(parent) {

        override fun onClick(viw: View?) {

            super.onClick(viw)

            parentRef.get()?.apply {

                // switchOff runs before notifySwitchedOff, so child 0 is already shown when the
                // listener is told.
                switchOff()

                notifySwitchedOff()

            }

        }

    }
//------------------------------------------------------------------
    interface ToggleListener {
        /**
         * Called after a left-panel click has switched the view on.
         */
        fun onSwitchedOn()
        /**
         * Called after a right-panel click has switched the view off.
         */
        fun onSwitchedOff()
    }
//------------------------------------------------------------------
}
