package unnamed

import org.kodein.type.JVMTypeToken

object VehicleValidatorSetBinding : Function1<InstanceResolver, VehicleValidatorSet> {
    override fun invoke(bindSingleton: InstanceResolver): VehicleValidatorSet {
        val context = bindSingleton as BindingContext
        // Takes the untagged MeasurementSource binding, whose type is captured by
        // MeasurementSourceTypeReference below.
        return VehicleValidatorSet(
                context.resolver().instance(org.kodein.type.d(org.kodein.type.p.a(MeasurementSourceTypeReference().superType) as JVMTypeToken<MeasurementSource>, MeasurementSource::class.java), null) as MeasurementSource
        )
    }

    class MeasurementSourceTypeReference : org.kodein.type.TypeReference<MeasurementSource>()
}
