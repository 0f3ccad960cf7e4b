@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDIAware as eoe
import org.kodein.di.bindings.NoArgBindingDI as eov

// Singleton binding: resolves each constructor dependency from the direct DI by its type token.
internal object CarRepositoryFactory : (eov<*>) -> CarRepository {
  override fun invoke(it: eov<*>): CarRepository = createCarRepository(it)

  /**
   * Throws ClassCastException if the argument is not a DirectDIAware, or if either lookup returns a
   * different type. The store is resolved before the OptionalFactory.
   */
  fun createCarRepository(it: eov<*>): CarRepository {
    val aware = it as eoe
    val store: CarStore = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(CarStoreToken().superType) as JVMTypeToken<CarStore>,
        CarStore::class.java), null) as CarStore
    val optionalFactory: OptionalFactory = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(CarOptionalFactoryToken().superType) as JVMTypeToken<OptionalFactory>,
        OptionalFactory::class.java), null) as OptionalFactory
    return CarRepository(store,optionalFactory)
  }

  /**
   * Token subclasses keep CarStore and OptionalFactory at runtime for superType.
   */
  class CarStoreToken : TypeReference<CarStore>()

  class CarOptionalFactoryToken : TypeReference<OptionalFactory>()
}
