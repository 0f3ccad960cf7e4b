/*
 * Supplies the function the container calls to get a VehiclesApi. invoke looks up Retrofit by the
 * exact type that RetrofitTypeRef captures, together with the "backend" tag, and then calls create
 * on the result.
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
 * Creates the [VehiclesApi] service from the Retrofit instance tagged "backend".
 */
internal object BrandApiBinding : (NoArgBindingDI<Any>) -> VehiclesApi {

  /**
   * The unchecked cast holds because RetrofitTypeRef's type argument is Retrofit. If no Retrofit
   * is bound under "backend", the lookup throws and no service is created.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(param: NoArgBindingDI<Any>):
      VehiclesApi =
     param.directDI.Instance(GenericJVMTypeTokenDelegate(
      typeToken(`BrandApiBinding`.RetrofitTypeRef().superType) as JVMTypeToken<Retrofit>,
      Retrofit::class.java), "backend").create(VehiclesApi::class.java)


  internal class RetrofitTypeRef

      : TypeReference<Retrofit>()
}
