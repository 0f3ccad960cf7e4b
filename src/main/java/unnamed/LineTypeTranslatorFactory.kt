/*
 * Builds a LineTypeTranslator whose only dependency, an untagged AbortHandler, is fetched from the
 * Kodein container using the generic type captured by the nested AbortHandlerTypeRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.report.LineTypeTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object LineTypeTranslatorFactory : (DirectDI) -> LineTypeTranslator {
    override operator fun invoke(bindSingleton: DirectDI): LineTypeTranslator {
        val scope = bindSingleton as DirectDIAware
        // A new translator is created on every invocation. The lookup fails before construction if
        // no untagged AbortHandler is bound.
        return LineTypeTranslator(scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(AbortHandlerTypeRef().superType) as JVMTypeToken<AbortHandler>, AbortHandler::class.java)) as AbortHandler)
    }
    class AbortHandlerTypeRef : TypeReference<AbortHandler>()
}
