/*
 * Gives the container a factory for TorqueUnitMapper. invoke resolves the untagged AbortHandler
 * via the type that ContextTypeRef captures, then passes it to a new TorqueUnitMapper on every
 * call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AbortHandler
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Builds a [TorqueUnitMapper] from the [AbortHandler] held by the container.
 */
internal object LapTimeFormatterBinding : (DirectDI) -> TorqueUnitMapper {

  /**
   * If no untagged AbortHandler is bound, the lookup throws before the mapper is constructed.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: DirectDI): TorqueUnitMapper =
    TorqueUnitMapper(param.directDI.Instance(GenericJVMTypeTokenDelegate(
        typeToken(`LapTimeFormatterBinding`.ContextTypeRef().superType) as JVMTypeToken<AbortHandler>,
        AbortHandler::class.java), null))


  internal class ContextTypeRef

      : TypeReference<AbortHandler>()
}
