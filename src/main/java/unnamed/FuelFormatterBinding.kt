/*
 * Tells the container how to build a ValidatorFactory. invoke resolves the untagged AbortHandler
 * through the type that ContextTypeRef captures, then passes it to a new ValidatorFactory on every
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
 * Builds a [ValidatorFactory] from the [AbortHandler] held by the container.
 */
internal object FuelFormatterBinding : (DirectDI) -> ValidatorFactory {

  /**
   * The unchecked cast holds because ContextTypeRef's type argument is AbortHandler.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: DirectDI): ValidatorFactory =
    ValidatorFactory(param.directDI.Instance(GenericJVMTypeTokenDelegate(
        typeToken(`FuelFormatterBinding`.ContextTypeRef().superType) as JVMTypeToken<AbortHandler>,
        AbortHandler::class.java), null))


  internal class ContextTypeRef

      : TypeReference<AbortHandler>()
}
