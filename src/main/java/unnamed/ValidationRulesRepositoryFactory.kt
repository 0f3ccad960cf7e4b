@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.bindings.NoArgBindingDI as eov

// Singleton binding: resolves the validation rules store from the direct DI by its type token.
internal object ValidationRulesRepositoryFactory : (eov<*>) -> ValidationRulesRepository {
  override fun invoke(it: eov<*>): ValidationRulesRepository = createValidationRulesRepository(it)

  /**
   * Wraps the resolved store. Throws ClassCastException when the argument is not a DirectDIAware or the
   * lookup returns another type.
   */
  fun createValidationRulesRepository(it: eov<*>): ValidationRulesRepository {
    val store: ValidationRulesStore = (it as DirectDIAware).directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(ValidationRulesStoreToken().superType) as JVMTypeToken<ValidationRulesStore>,
        ValidationRulesStore::class.java), null) as ValidationRulesStore
    return ValidationRulesRepository(store)
  }

  /**
   * The subclass keeps ValidationRulesStore at runtime for superType.
   */
  class ValidationRulesStoreToken : TypeReference<ValidationRulesStore>()
}
