/*
 * Shows the right-hand performance card. The schema read from arguments is bound through
 * bindSecondary with a resolver created from destinationSource. Each destination passed to the
 * callback is shown after a fixed prefix, with the prefix and destination in different colors. A
 * weakly held global layout listener applies the card and arrow drawables on every layout pass
 * until both succeed, then unregisters itself; onDestroyView removes it too. destinationSource
 * must be set before onViewCreated and is nulled in clearBindings.
 */
package pl.zalroto.dynoroad.performance

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import pl.zalroto.dynoroad.app.BaseFragment
import pl.zalroto.dynoroad.view.applyMirroredCardDrawable
import pl.zalroto.dynoroad.view.applyNeutralCardDrawable
import unnamed.Announceable
import unnamed.PerformanceCardRightBinding
import unnamed.SpanStyle
import unnamed.SpannableBuilder
import unnamed.StringResolverProvider
import unnamed.bindSecondary

class PerformanceCardRightFragment:BaseFragment<PerformanceCardRightBinding>()
{
    /**
     * Read with `!!` in onViewCreated, so it must be injected before the view is created.
     */
    @JvmField
    var destinationSource:StringResolverProvider?=null

    override val messageRes:String
        get()="PerformanceCardRightFragment"

    /**
     * Stored so onDestroyView can unregister the listener if it has not yet removed itself.
     */
    private var layoutListener:ViewTreeObserver.OnGlobalLayoutListener?=null

    override fun clearBindings()
    {
        destinationSource=null
        super.clearBindings()
    }

    /**
     * Holding the fragment through a WeakReference keeps this registered listener from keeping the
     * fragment reachable by itself.
     */
    private class GlobalLayoutListenerImpl(parent:PerformanceCardRightFragment):ViewTreeObserver.OnGlobalLayoutListener
    {
        private val parentRef=WeakReference(parent)

        override fun onGlobalLayout()
        {
            // If the fragment was collected or its binding is null, the pass is skipped and the
            // listener stays registered.
            val fragment=parentRef.get()
            if(fragment!=null)
            {
                val binding=fragment.binding
                if(binding!=null)
                {
                    // Both shapes are applied on every pass; the listener is removed once both succeed
                    val cardApplied=binding.sovCard.applyMirroredCardDrawable()
                    // Only the arrow call needs tracker, read through `!!`; the mirrored card
                    // drawable call takes no tracker.
                    val arrowApplied=binding.sovArrowBackground.applyNeutralCardDrawable(parentRef.get()!!.tracker!!)
                    if(cardApplied&&arrowApplied)
                    {
                        // Both calls must return true in the same pass; if either fails, the
                        // listener remains for the next layout.
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view:View,savedInstanceState:Bundle?)
    {
        super.onViewCreated(view,savedInstanceState)
        // requireArguments throws without arguments, and the `!!` after the lookup throws if the
        // schema key is missing.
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
        // also() saves the listener before it is registered, so onDestroyView removes exactly this
        // instance.
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListenerImpl(this).also{ layoutListener=it })
        // The callback reads binding and context when it runs, so it must run while the view
        // exists. Each call replaces the label text with the prefix in one color and the
        // destination in another.
        performance.bindSecondary(destinationSource!!.createStringResolver()){destination->
            binding!!.secondaryLabel.text=SpannableBuilder()
                    .append(getString(2131952316),
                            SpanStyle().color(ContextCompat.getColor(requireContext(),2131099765)))
                    .append(destination,
                            SpanStyle().color(ContextCompat.getColor(requireContext(),2131099762)))
                    .build()
        }
    }

    override fun onDestroyView()
    {
        val oldListener=layoutListener
        if(oldListener!=null)
        {
            // Safe calls skip removal when the binding is already null; the field is cleared
            // regardless.
            binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(oldListener)
        }
        layoutListener=null
        super.onDestroyView()
    }

    override fun createBinding(inflater:LayoutInflater,group:ViewGroup?):PerformanceCardRightBinding =
            PerformanceCardRightBinding.inflate(inflater,group,false)

    companion object
    {
        fun newInstance(performanceSchema:Announceable):PerformanceCardRightFragment
        {
            val fragment=PerformanceCardRightFragment()
            // This is a one-entry bundle, and the key must match the one read in onViewCreated.
            val arguments=Bundle(1)
            arguments.putParcelable("performance_schema_key",performanceSchema)
            fragment.arguments=arguments
            return fragment
        }
    }
}
