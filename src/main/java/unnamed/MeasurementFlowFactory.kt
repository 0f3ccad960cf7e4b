/*
 * Builds a MeasurementFlow from two untagged Kodein bindings, a MeasurementRepository and then a
 * MeasurementsApi2, passed positionally to its constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

internal object MeasurementFlowFactory : (DirectDI) -> MeasurementFlow {
	override operator fun invoke(bindSingleton: DirectDI): MeasurementFlow {
		val scope = bindSingleton as DirectDIAware
		// Each lookup pairs the full generic type from a nested TypeReference with the raw class,
		// so the container matches the exact key. A missing binding for either type aborts
		// construction.
		return MeasurementFlow(scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(MeasurementRepositoryTypeRef().superType) as JVMTypeToken<MeasurementRepository>, MeasurementRepository::class.java)) as MeasurementRepository,
			scope.directDI.Instance(tag = null, type = GenericJVMTypeTokenDelegate(typeToken(MeasurementsApi2TypeRef().superType) as JVMTypeToken<MeasurementsApi2>, MeasurementsApi2::class.java)) as MeasurementsApi2)
	}

	class MeasurementRepositoryTypeRef : TypeReference<MeasurementRepository>()
	class MeasurementsApi2TypeRef : TypeReference<MeasurementsApi2>()
}
