/*
 * Builds a segmented selector as a flipper of pre-laid-out pages, one page per item, where page N
 * shows item N as the selected label and every other item as a clickable label. The constructor
 * reads the item count from the PolyToggle styleable (default 4). For each page it places
 * itemCount-1 guidelines at even fractions of the width, puts one helper view ending at and one
 * starting at each guideline, and chains the labels between those helpers. setSelected flips to a
 * page and queues shape drawable updates for the next layout, while taps report the zero-based
 * index through the SelectionListener. Layout listeners hold weak references and unregister
 * themselves once their drawable work succeeds.
 */
package pl.zalroto.dynoroad.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.children
import io.github.florent37.shapeofview.ShapeOfView
import java.lang.ref.WeakReference
import unnamed.GuidelineBinding
import unnamed.PlaceholderBinding
import pl.zalroto.dynoroad.R
import unnamed.RootLayoutBinding2
import unnamed.ShapedLabelBinding
import unnamed.ShapedTextBinding2
import unnamed.SpacerBinding
import unnamed.ViewFlipperBinding

class PolyToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the zero-based index of a tapped label that is not the selected one on the current
     * page.
     */
    interface SelectionListener {
        fun onIndexSelected(index: Int)
    }

    /**
     * Pages are inflated into its root, while setTexts and setSelected walk the children of its
     * view.
     */
    private val binding: ViewFlipperBinding
    /**
     * Stays null until setClickListener is called, so notifySelected does nothing before then.
     */
    private var clickListener: SelectionListener? = null

    init {
        binding = ViewFlipperBinding.inflate(LayoutInflater.from(context), this, true)
        // Registered before any page exists; the watcher retries on every layout pass until the
        // flipper background can be built.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutWatcher(this))

        val typed = context.theme.obtainStyledAttributes(attrs, R.styleable.PolyToggle, 0, 0)
        val itemCount = try {
            // Index 0 of the PolyToggle styleable is read as the item count, falling back to 4;
            // recycle still runs if the read throws.
            typed.getInteger(0, 4)
        } finally {
            typed.recycle()
        }

        val inflater = LayoutInflater.from(context)
        // One page per item; on each page the item with the page's number is the selected one
        for (page in 1..itemCount) {
            val pageBinding = RootLayoutBinding2.inflate(inflater, binding.root, true)
            val dividerViews = mutableListOf<PlaceholderBinding>()
            val markerViews = mutableListOf<SpacerBinding>()

            // For itemCount 4 this makes guidelines at 0.25, 0.5 and 0.75 of the width, and both
            // helper lists end up with itemCount-1 entries, where entry divider-1 belongs to
            // guideline divider.
            for (divider in 1..<itemCount) {
                val guidelineBinding = GuidelineBinding.inflate(inflater, pageBinding.root, false)
                val placeholderBinding = PlaceholderBinding.inflate(inflater, pageBinding.root, false)
                val spacerBinding = SpacerBinding.inflate(inflater, pageBinding.root, false)

                guidelineBinding.root.apply {
                    id = View.generateViewId()
                    pageBinding.root.addView(this)
                    val constraintSet1 = ConstraintSet()
                    // Cloning after addView captures every view already on the page, so
                    // constraints applied earlier on this page survive when this set is applied.
                    constraintSet1.clone(pageBinding.root)
                    constraintSet1.connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    constraintSet1.connect(id, END, PARENT_ID, END)
                    constraintSet1.connect(id, START, PARENT_ID, START)
                    constraintSet1.connect(id, TOP, PARENT_ID, TOP)
                    constraintSet1.setGuidelinePercent(id, divider * 1f / itemCount)
                    constraintSet1.applyTo(pageBinding.root)
                }

                placeholderBinding.root.apply {
                    id = View.generateViewId()
                    pageBinding.root.addView(this)
                    val constraintSet2 = ConstraintSet()
                    constraintSet2.clone(pageBinding.root)
                    constraintSet2.connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    // The placeholder's end sits on the guideline's start, so it lies left of the
                    // divider; the spacer below starts at the guideline's end, to its right.
                    constraintSet2.connect(id, END, guidelineBinding.root.id, START)
                    constraintSet2.connect(id, TOP, PARENT_ID, TOP)
                    constraintSet2.applyTo(pageBinding.root)
                    dividerViews.add(placeholderBinding)
                }

                spacerBinding.root.apply {
                    id = View.generateViewId()
                    pageBinding.root.addView(this)
                    val constraintSet3 = ConstraintSet()
                    constraintSet3.clone(pageBinding.root)
                    constraintSet3.connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    constraintSet3.connect(id, START, guidelineBinding.root.id, END)
                    constraintSet3.connect(id, TOP, PARENT_ID, TOP)
                    constraintSet3.applyTo(pageBinding.root)
                    markerViews.add(spacerBinding)
                }
            }

            for (tab in 1..itemCount) {
                // Only the label matching this page is built without a click listener, so tapping
                // the already selected item reports nothing.
                val labelBinding = if (page == tab) {
                    ShapedLabelBinding.inflate(inflater, pageBinding.root, false)
                } else {
                    val shapedLabel = ShapedTextBinding2.inflate(inflater, pageBinding.root, false)
                    // tab - 1 turns the 1-based loop counter into the zero-based index sent to the
                    // SelectionListener.
                    shapedLabel.onImage.setOnClickListener(TabClickListener(this, tab - 1))
                    shapedLabel
                }

                labelBinding.root.apply {
                    id = View.generateViewId()
                    pageBinding.root.addView(this)
                    val constraintSet4 = ConstraintSet()
                    constraintSet4.clone(pageBinding.root)
                    constraintSet4.connect(id, BOTTOM, PARENT_ID, BOTTOM)
                    constraintSet4.connect(id, TOP, PARENT_ID, TOP)
                    // tab 1 is matched before itemCount, and its branch reads markerViews.first(),
                    // so at least two items are needed. For itemCount 4, tab 2 starts at
                    // dividerViews[0]'s end (guideline 0.25) and ends at markerViews[1]'s start
                    // (guideline 0.5).
                    when (tab) {
                        1 -> {
                            constraintSet4.connect(id, END, markerViews.first().root.id, START)
                            constraintSet4.connect(id, START, PARENT_ID, START)
                        }

                        itemCount -> {
                            constraintSet4.connect(id, END, PARENT_ID, END)
                            constraintSet4.connect(id, START, dividerViews.last().root.id, END)
                        }

                        else -> {
                            constraintSet4.connect(id, END, markerViews[tab - 1].root.id, START)
                            constraintSet4.connect(id, START, dividerViews[tab - 2].root.id, END)
                        }
                    }
                    constraintSet4.applyTo(pageBinding.root)
                }
            }
        }
        // Runs while clickListener is still null, so no listener receives this initial index 0.
        notifySelected(0)
    }

    fun setTexts(texts: List<Int>) {
        // Any list size other than 4 throws NotImplementedError, whatever item count init read.
        if (texts.size != 4) throw NotImplementedError()
        val flipper = binding.view
        flipper.children.forEach { page ->
            (page as ViewGroup).children
                .filterIsInstance<ShapeOfView>()
                .forEachIndexed { index, shapeOfView ->
                    val textView = shapeOfView.children.firstOrNull()
                    // texts[index] is used as a string resource id. index counts only the page's
                    // ShapeOfView children in insertion order, and a shape whose first child is
                    // not a TextView is skipped but still uses up an index.
                    if (textView is TextView) textView.setText(texts[index])
                }
        }
    }

    fun setClickListener(listener: SelectionListener?) {
        clickListener = listener
    }

    /**
     * Does not call the SelectionListener; index must be a valid flipper child position, and the
     * displayed page must be a ConstraintLayout or the cast throws.
     */
    fun setSelected(index: Int) {
        binding.view.displayedChild = index
        val constraintLayout = binding.view.currentView as ConstraintLayout
        // Each call adds one new listener per shape, and each listener removes itself only after
        // applyCardDrawable returns true on some later layout pass.
        constraintLayout.children
            .filterIsInstance<ShapeOfView>()
            .forEach { view ->
                viewTreeObserver.addOnGlobalLayoutListener(ShapeLayoutListener(view))
            }
    }

    private fun notifySelected(index: Int) {
        clickListener?.onIndexSelected(index)
    }

    /**
     * Holds only a weak reference so the observer does not keep the toggle alive; once the toggle
     * is collected, each pass does nothing.
     */
    private class GlobalLayoutWatcher(parent: PolyToggle) : ViewTreeObserver.OnGlobalLayoutListener {
        private val parentRef = WeakReference(parent)

        override fun onGlobalLayout() {
            parentRef.get()?.let { toggle ->
                val flipper = toggle.binding.view
                val backgroundResult = flipper.createTripleCardOptional()
                // An empty result leaves the listener registered, so building the background is
                // tried again on the next layout pass.
                backgroundResult.ifPresent {
                    flipper.background = it
                    toggle.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    private class ShapeLayoutListener(container: ShapeOfView) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private val viewRef = WeakReference(container)

        /**
         * Retries on each global layout until applyCardDrawable reports success, then unregisters.
         */
        override fun onGlobalLayout() {
            viewRef.get()?.let {
                if (it.applyCardDrawable()) {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        }
    }

    /**
     * mIndex is fixed at construction as the zero-based tab index.
     */
    private class TabClickListener(parent: PolyToggle, private val mIndex: Int) : View.OnClickListener {
        private val parentRef = WeakReference(parent)

        override fun onClick(view: View?) {
            parentRef.get()?.notifySelected(mIndex)
        }
    }

    companion object
}
