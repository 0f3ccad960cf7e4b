/*
 * Tells the container how to produce a SpeedUnitsTranslator. invoke fetches the untagged
 * AbortHandler through the type that ContextTypeRef captures and builds a new translator with it
 * each time it is called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Builds a [SpeedUnitsTranslator] from the [AbortHandler] held by the container.
 */
internal object SpeedUnitsTranslatorBinding : (DirectDI) -> SpeedUnitsTranslator {

  /**
   * The unchecked cast holds because ContextTypeRef's type argument is AbortHandler. A missing
   * binding makes the lookup throw.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: DirectDI): SpeedUnitsTranslator =
    SpeedUnitsTranslator(param.directDI.Instance(GenericJVMTypeTokenDelegate(
        typeToken(`SpeedUnitsTranslatorBinding`.ContextTypeRef().superType) as JVMTypeToken<AbortHandler>,
        AbortHandler::class.java), null))


  internal class ContextTypeRef

      : TypeReference<AbortHandler>()
}
