/*
 * Builds a SampleValidatorSet from its single untagged ValidatorFactory dependency, resolved
 * through the Kodein container using the type captured by ValidatorFactoryTypeRef.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object SampleValidatorSetFactory : (DirectDI) -> SampleValidatorSet {
    override operator fun invoke(bindSingleton: DirectDI): SampleValidatorSet {
        val scope = bindSingleton as DirectDIAware
        // A new set is created per invocation. Resolution fails, and nothing is built, if no
        // untagged ValidatorFactory binding exists.
        return SampleValidatorSet(scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(ValidatorFactoryTypeRef().superType) as JVMTypeToken<ValidatorFactory>, ValidatorFactory::class.java)) as ValidatorFactory)
    }
    class ValidatorFactoryTypeRef : TypeReference<ValidatorFactory>()
}
