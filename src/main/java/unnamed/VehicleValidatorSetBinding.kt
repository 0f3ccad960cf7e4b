@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.JVMTypeToken

object VehicleValidatorSetBinding : Function1<DirectDI, VehicleValidatorSet> {
    override fun invoke(bindSingleton: DirectDI): VehicleValidatorSet {
        val context = bindSingleton as DirectDIAware
        // Takes the untagged MeasurementSource binding, whose type is captured by
        // MeasurementSourceTypeReference below.
        return VehicleValidatorSet(
                context.directDI.Instance(org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(MeasurementSourceTypeReference().superType) as JVMTypeToken<MeasurementSource>, MeasurementSource::class.java), null) as MeasurementSource
        )
    }

    class MeasurementSourceTypeReference : org.kodein.type.TypeReference<MeasurementSource>()
}
