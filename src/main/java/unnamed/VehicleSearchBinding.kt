/*
 * Kodein factory that builds an EngineSelectionViewModel from three instances resolved from
 * DirectDI. The third is pinned to VehicleSelectionRepository, and the first two are inferred from
 * the parameter types.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.instance

object VehicleSearchBinding : Function1<DirectDI, EngineSelectionViewModel> {
    override fun invoke(o: DirectDI): EngineSelectionViewModel = createBrandSearchArgs(o)

    fun createBrandSearchArgs(bindSingleton: DirectDI): EngineSelectionViewModel {
        return EngineSelectionViewModel(
            bindSingleton.instance(),
            bindSingleton.instance(),
            bindSingleton.instance<VehicleSelectionRepository>()
        )
    }
}
