package unnamed

object StoreBinding : (Binder) -> PerformanceResultRepository {

    override fun invoke(binder: Binder): PerformanceResultRepository = with(binder) {
            // Requires PerformancesApi2, a distinct type from the Retrofit-built PerformancesApi
            // in this package.
            PerformanceResultRepository(instance<PerformanceStore>(), instance<PerformancesApi2>())
    }
}
