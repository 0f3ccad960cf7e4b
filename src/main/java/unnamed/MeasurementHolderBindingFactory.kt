package unnamed

import org.kodein.type.generic

private object MeasurementHolderBindingFactory : (SingletonScope<Any>) -> MeasurementResultRepository {
    override fun invoke(singleton: SingletonScope<Any>): MeasurementResultRepository =
        createMeasurementHolder(singleton)

    private fun createMeasurementHolder(singleton: SingletonScope<Any>): MeasurementResultRepository {
        // Throws ClassCastException unless the singleton scope is a DiBindingScope.
        val scope = singleton as DiBindingScope
        val serviceType = generic<MeasurementResultStore>()
        val service: MeasurementResultStore = scope.binder.instance(serviceType, null)
        // Wraps whatever MeasurementResultStore the binder returns.
        return MeasurementResultRepository(service)
    }
}
