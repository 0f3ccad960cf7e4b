/*
 * Builds a ValidationRulesRepository2 by resolving, in order, the database, preconditions and
 * schedulers from the direct DI. Each nested token class pins one dependency type, so the lookup
 * is keyed by a full type token rather than an erased class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.di.DirectDIAware as eoe
import org.kodein.di.bindings.NoArgBindingDI as eov

// Singleton binding: resolves each constructor dependency from the direct DI by its type token.
internal object ValidationRulesRepository2Factory : (eov<*>) -> ValidationRulesRepository2 {
  override fun invoke(it: eov<*>): ValidationRulesRepository2 = createValidationRulesRepository2(it)

  /**
   * Builds a new repository on each call. Throws ClassCastException if the argument is not a
   * DirectDIAware or if a lookup yields another type; a failed lookup skips the rest.
   */
  fun createValidationRulesRepository2(it: eov<*>): ValidationRulesRepository2 {
    val aware = it as eoe
    // The null tag requests the untagged AppDatabase binding.
    val db: AppDatabase = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(RulesDbToken().superType) as JVMTypeToken<AppDatabase>,
        AppDatabase::class.java), null) as AppDatabase
    val preconditions: Preconditions = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(RulesPreconditionsToken().superType) as JVMTypeToken<Preconditions>,
        Preconditions::class.java), null) as Preconditions
    val scheduler: AppSchedulers = aware.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(
        org.kodein.type.typeToken(RulesSchedulersToken().superType) as JVMTypeToken<AppSchedulers>,
        AppSchedulers::class.java), null) as AppSchedulers
    // Arguments are positional; keep them in the constructor's parameter order.
    return ValidationRulesRepository2(db,preconditions,scheduler)
  }

  class RulesDbToken : TypeReference<AppDatabase>()

  class RulesPreconditionsToken : TypeReference<Preconditions>()

  class RulesSchedulersToken : TypeReference<AppSchedulers>()
}
