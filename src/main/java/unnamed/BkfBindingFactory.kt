package unnamed

import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

object BkfBindingFactory : (eod) -> ByteLoader {
    override fun invoke(`$this$bindSingleton`: eod): ByteLoader {
        // The dependency is looked up through the receiver's direct container view.
        val preconditions: Preconditions =
            (`$this$bindSingleton` as eoe).a().a(generic<Preconditions>(), null)
        return ByteLoader(preconditions)
    }
}
