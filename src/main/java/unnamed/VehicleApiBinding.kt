/*
 * Works like the Retrofit binding for VehiclesApi. invoke looks up Retrofit with the type captured
 * by RetrofitTypeRef plus the "backend" tag, then calls create on it each time invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken
import retrofit2.Retrofit

/**
 * Creates the [ValidationsApi] service from the Retrofit instance tagged "backend".
 */
internal object VehicleApiBinding : (NoArgBindingDI<Any>) -> ValidationsApi {

  /**
   * The tag must match exactly, so an untagged or differently tagged Retrofit is not used, and a
   * missing one throws.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: NoArgBindingDI<Any>):
      ValidationsApi =
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`VehicleApiBinding`.RetrofitTypeRef().superType) as JVMTypeToken<Retrofit>,
      Retrofit::class.java), "backend")
          .create(ValidationsApi::class.java)


  internal class RetrofitTypeRef

      : TypeReference<Retrofit>()
}
