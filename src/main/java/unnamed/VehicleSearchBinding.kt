package unnamed

import org.kodein.di.instance

object VehicleSearchBinding : Function1<Binder, EngineSelectionViewModel> {
    override fun invoke(o: Binder): EngineSelectionViewModel = createBrandSearchArgs(o)

    fun createBrandSearchArgs(bindSingleton: Binder): EngineSelectionViewModel {
        // Each argument is resolved from the binder by the constructor parameter's type.
        return EngineSelectionViewModel(
            bindSingleton.instance(),
            bindSingleton.instance(),
            bindSingleton.instance<VehicleSelectionRepository>()
        )
    }
}
