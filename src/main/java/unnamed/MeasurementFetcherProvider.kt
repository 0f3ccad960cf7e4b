/*
 * Builds a MeasurementFetcher by resolving a GetDataProcedure and a GetMeasureDataProcedure from
 * the Kodein container and passing both to its constructor. Each lookup uses a type token made
 * from a nested TypeReference subclass and the raw class, with a null tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware

object MeasurementFetcherProvider : (DirectDI) -> MeasurementFetcher {
    override fun invoke(bindProvider: DirectDI): MeasurementFetcher {
        val binderAware = bindProvider as DirectDIAware
        val getDataProcedureType: org.kodein.type.TypeToken<GetDataProcedure> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(GetDataProcedureTypeToken().superType) as org.kodein.type.JVMTypeToken<GetDataProcedure>, GetDataProcedure::class.java) as org.kodein.type.TypeToken<GetDataProcedure>)
        // Both procedures come from the container, so their own dependencies are resolved by their
        // bindings during this call. A failure there surfaces as an exception from here.
        val getDataProcedure = (binderAware.directDI.Instance(getDataProcedureType, null) as GetDataProcedure)
        val getMeasureDataProcedureType: org.kodein.type.TypeToken<GetMeasureDataProcedure> = (org.kodein.type.GenericJVMTypeTokenDelegate(org.kodein.type.typeToken(GetMeasureDataProcedureTypeToken().superType) as org.kodein.type.JVMTypeToken<GetMeasureDataProcedure>, GetMeasureDataProcedure::class.java) as org.kodein.type.TypeToken<GetMeasureDataProcedure>)
        val getMeasureDataProcedure = (binderAware.directDI.Instance(getMeasureDataProcedureType, null) as GetMeasureDataProcedure)
        return MeasurementFetcher(getDataProcedure, getMeasureDataProcedure)
    }

    class GetDataProcedureTypeToken : org.kodein.type.TypeReference<GetDataProcedure>()

    class GetMeasureDataProcedureTypeToken : org.kodein.type.TypeReference<GetMeasureDataProcedure>()
}
