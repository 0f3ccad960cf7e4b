/*
 * Shows a performance card whose title carries the schema's target speed as a whole number, beside
 * a marquee that loops only between onStart and onStop. The schema arrives through arguments that
 * newInstance writes under the same key onViewCreated reads. On every layout pass, a global layout
 * listener holding the fragment weakly applies two shape drawables, and it unregisters itself once
 * both report success. onDestroyView also removes it, and clearBindings nulls the injected
 * scheduler field.
 */
package pl.zalroto.dynoroad.performance

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.applyCaptionFont
import pl.zalroto.dynoroad.view.applyLeftCardDrawableLogged
import pl.zalroto.dynoroad.view.applyNeutralCardDrawable
import pl.zalroto.dynoroad.view.requestScrollLayout
import unnamed.Announceable
import unnamed.MarqueeItemBinding
import io.reactivex.rxjava3.core.Scheduler as WorkScheduler

class PerformanceCardLeftFragment:BaseFragment<MarqueeItemBinding>()
{
    @JvmField
    var performanceListener:WorkScheduler?=null

    override val messageRes:String
        get()="PerformanceCardLeftFragment"

    /**
     * Kept so onDestroyView can remove the listener even if it never met its own removal
     * condition.
     */
    private var layoutListener:ViewTreeObserver.OnGlobalLayoutListener?=null

    override fun clearBindings()
    {
        performanceListener=null
        super.clearBindings()
    }

    override fun onViewCreated(view:View,savedInstanceState:Bundle?)
    {
        super.onViewCreated(view,savedInstanceState)
        // requireArguments throws if no arguments were set, and the `!!` after the lookup throws
        // if the schema key is missing.
        val arguments=requireArguments()
        // The typed getParcelable overload exists only from API 33
        val performance=(if(Build.VERSION_CODES.TIRAMISU<=Build.VERSION.SDK_INT)
        {
            arguments.getParcelable("performance_schema_key",Announceable::class.java)
        }
        else
        {
            arguments.getParcelable<Announceable>("performance_schema_key")
        })!!
        // also() assigns layoutListener before registration, so the stored instance is exactly the
        // one registered.
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListenerImpl(this).also{ layoutListener=it })
        binding!!.marqueeView.applyCaptionFont()
        // roundToInt rounds halves up (for example, 79.5 becomes 80) and throws for NaN.
        binding!!.titleView.text=getString(2131952253,performance.targetSpeed.roundToInt())
    }

    override fun onStart()
    {
        super.onStart()
        // Looping restarts each time the fragment starts, and a scroll layout is then requested on
        // the same view.
        binding!!.marqueeView.apply{
            setLooping(true)
            requestScrollLayout()
        }
    }

    override fun onStop()
    {
        // Looping is switched off before super.onStop, mirroring onStart, so the marquee does not
        // loop while the fragment is stopped.
        binding!!.marqueeView.setLooping(false)
        super.onStop()
    }

    override fun onDestroyView()
    {
        // Safe calls allow for a binding that is already null; the field is cleared either way.
        val oldListener=layoutListener
        if(oldListener!=null)
        {
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(oldListener)
        }
        layoutListener=null
        super.onDestroyView()
    }

    override fun createBinding(inflater:LayoutInflater,group:ViewGroup?):MarqueeItemBinding =
            MarqueeItemBinding.inflate(inflater,group,false)

    companion object
    {
        fun newInstance(performanceSchema:Announceable):PerformanceCardLeftFragment
        {
            val fragment=PerformanceCardLeftFragment()
            // The capacity is one because exactly one entry is stored, and the key must match the
            // lookup in onViewCreated.
            val arguments=Bundle(1)
            arguments.putParcelable("performance_schema_key",performanceSchema)
            fragment.arguments=arguments
            return fragment
        }
    }

    /**
     * Holding the fragment only through a WeakReference means a registered listener does not keep
     * the fragment reachable on its own.
     */
    private class GlobalLayoutListenerImpl(parent:PerformanceCardLeftFragment):
            ViewTreeObserver.OnGlobalLayoutListener
    {
        private val parentRef=WeakReference(parent)

        override fun onGlobalLayout()
        {
            // If the fragment was collected or its binding is null, the pass does nothing and the
            // listener stays registered.
            val fragment=parentRef.get()
            if(fragment!=null)
            {
                val binding=fragment.binding
                if(binding!=null)
                {
                    // Both shapes are applied on every pass; the listener is removed once both succeed
                    val cardApplied=binding.shapeTop.applyLeftCardDrawableLogged(parentRef.get()!!.tracker!!)
                    // Both calls read tracker through `!!`, so it must be set whenever a layout
                    // pass runs.
                    val arrowApplied=binding.shapeBottom.applyNeutralCardDrawable(parentRef.get()!!.tracker!!)
                    if(cardApplied&&arrowApplied)
                    {
                        // Removal happens from inside the callback, and onDestroyView may later
                        // remove the same instance again.
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        }
    }
}
