/*
 * Gives the container a factory for TemperatureUnitMapper. invoke looks up the untagged
 * AbortHandler by the type that ContextTypeRef captures, then constructs a new mapper from it on
 * each call.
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
 * Builds a [TemperatureUnitMapper] from the [AbortHandler] held by the container.
 */
internal object TrackTimeFormatterBinding : (DirectDI) -> TemperatureUnitMapper {

  /**
   * The null tag means only an untagged AbortHandler binding matches; a tagged one is not used
   * here.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: DirectDI): TemperatureUnitMapper =
    TemperatureUnitMapper(param.directDI.Instance(GenericJVMTypeTokenDelegate(
        typeToken(`TrackTimeFormatterBinding`.ContextTypeRef().superType) as JVMTypeToken<AbortHandler>,
        AbortHandler::class.java), null))


  internal class ContextTypeRef

      : TypeReference<AbortHandler>()
}
