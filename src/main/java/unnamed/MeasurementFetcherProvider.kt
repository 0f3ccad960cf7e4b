package unnamed

/**
 * Builds MeasurementFetcher from the untagged GetDataProcedure and GetMeasureDataProcedure
 * bindings.
 */
object MeasurementFetcherProvider : (Binder) -> MeasurementFetcher {
    override fun invoke(bindProvider: Binder): MeasurementFetcher {
        // Throws ClassCastException here if the binder is not BinderAware.
        val binderAware = bindProvider as BinderAware
        val getDataProcedureType: org.kodein.type.o<GetDataProcedure> = (org.kodein.type.d(org.kodein.type.p.a(GetDataProcedureTypeToken().superType) as org.kodein.type.JVMTypeToken<GetDataProcedure>, GetDataProcedure::class.java) as org.kodein.type.o<GetDataProcedure>)
        val getDataProcedure = (binderAware.binder.instance(getDataProcedureType, null) as GetDataProcedure)
        val getMeasureDataProcedureType: org.kodein.type.o<GetMeasureDataProcedure> = (org.kodein.type.d(org.kodein.type.p.a(GetMeasureDataProcedureTypeToken().superType) as org.kodein.type.JVMTypeToken<GetMeasureDataProcedure>, GetMeasureDataProcedure::class.java) as org.kodein.type.o<GetMeasureDataProcedure>)
        val getMeasureDataProcedure = (binderAware.binder.instance(getMeasureDataProcedureType, null) as GetMeasureDataProcedure)
        // Positional order is getDataProcedure first, then getMeasureDataProcedure.
        return MeasurementFetcher(getDataProcedure, getMeasureDataProcedure)
    }

    class GetDataProcedureTypeToken : org.kodein.type.TypeReference<GetDataProcedure>()

    class GetMeasureDataProcedureTypeToken : org.kodein.type.TypeReference<GetMeasureDataProcedure>()
}
