/*
 * Builds a VehicleValidatorSet from the ValidatorFactory binding. It resolves that binding from
 * the DirectDI passed in and wraps it in a new set on every call. The file-level suppressions let
 * it call Kodein members outside their normal visibility.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

object VehicleValidatorSetBinding : Function1<DirectDI, VehicleValidatorSet> {
    override fun invoke(bindSingleton: DirectDI): VehicleValidatorSet {
        val context = bindSingleton as DirectDIAware
        // Takes the untagged ValidatorFactory binding, whose type is captured by
        // ValidatorFactoryTypeReference below.
        return VehicleValidatorSet(
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(ValidatorFactoryTypeReference().superType) as JVMTypeToken<ValidatorFactory>, ValidatorFactory::class.java), null) as ValidatorFactory
        )
    }

    class ValidatorFactoryTypeReference : org.kodein.type.TypeReference<ValidatorFactory>()
}
