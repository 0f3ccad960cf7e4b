package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic
import org.kodein.di.DirectDI as eod

object BkfBindingFactory : (eod) -> ByteLoader {
    override fun invoke(`$this$bindSingleton`: eod): ByteLoader {
        // The dependency is looked up through the receiver's direct container view.
        val preconditions: Preconditions =
            (`$this$bindSingleton` as DirectDIAware).directDI.Instance(generic<Preconditions>(), null)
        return ByteLoader(preconditions)
    }
}
