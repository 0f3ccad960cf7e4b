package unnamed

import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference

// Singleton binding: resolves the validation rules store from the direct DI by its type token.
internal object ValidationRulesRepositoryFactory : (eov<*>) -> ValidationRulesRepository {
  override fun invoke(it: eov<*>): ValidationRulesRepository = createValidationRulesRepository(it)

  /**
   * Wraps the resolved store. Throws ClassCastException when the argument is not an eoe or the
   * lookup returns another type.
   */
  fun createValidationRulesRepository(it: eov<*>): ValidationRulesRepository {
    val store: ValidationRulesStore = (it as eoe).a().a(org.kodein.type.d(
        org.kodein.type.p.a(ValidationRulesStoreToken().superType) as JVMTypeToken<ValidationRulesStore>,
        ValidationRulesStore::class.java), null) as ValidationRulesStore
    return ValidationRulesRepository(store)
  }

  /**
   * The subclass keeps ValidationRulesStore at runtime for superType.
   */
  class ValidationRulesStoreToken : TypeReference<ValidationRulesStore>()
}
