package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.type.JVMTypeToken

object BluetoothModeBinding : Function1<InstanceResolver, BluetoothMode> {
    override fun invoke(bindSingleton: InstanceResolver): BluetoothMode {
        // The resolver passed in must be a BindingContext, or the cast throws ClassCastException.
        val context = bindSingleton as BindingContext
        return BluetoothMode(
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(UtilsTypeReference().superType) as JVMTypeToken<AbortHandler>, AbortHandler::class.java), null) as AbortHandler
        )
    }

    /**
     * Subclassing keeps AbortHandler readable from superType at runtime despite erasure.
     */
    class UtilsTypeReference : org.kodein.type.TypeReference<AbortHandler>()
}
