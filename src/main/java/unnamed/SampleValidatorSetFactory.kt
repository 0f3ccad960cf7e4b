package unnamed

import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

/**
 * Wraps the untagged ValidatorFactory binding in a new SampleValidatorSet. A binder other than
 * DiBindingScope fails the cast.
 */
internal object SampleValidatorSetFactory : (Binder) -> SampleValidatorSet {
    override operator fun invoke(bindSingleton: Binder): SampleValidatorSet {
        val scope = bindSingleton as DiBindingScope
        return SampleValidatorSet(scope.binder.instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(ValidatorFactoryTypeRef().superType) as JVMTypeToken<ValidatorFactory>, ValidatorFactory::class.java)) as ValidatorFactory)
    }
    class ValidatorFactoryTypeRef : TypeReference<ValidatorFactory>()
}
