package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineSizeTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Needs only the untagged AbortHandler binding. The binder must be a DiBindingScope, or the cast
 * throws ClassCastException.
 */
internal object LineSizeTranslatorFactory : (Binder) -> LineSizeTranslator {
    override operator fun invoke(bindSingleton: Binder): LineSizeTranslator {
        val scope = bindSingleton as DiBindingScope
        return LineSizeTranslator(scope.binder.instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(AbortHandlerTypeRef().superType) as JVMTypeToken<AbortHandler>, AbortHandler::class.java)) as AbortHandler)
    }
    class AbortHandlerTypeRef : TypeReference<AbortHandler>()
}
