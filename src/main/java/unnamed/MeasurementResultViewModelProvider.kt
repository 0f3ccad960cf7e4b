/*
 * Builds a MeasurementResultViewModel from a Logger and two measurement facades resolved through a
 * Kodein DirectDI; invoke forwards to create, and each create call constructs a fresh instance.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Logger
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

// Provider binding: builds a new view model from the injected dependencies on every lookup.
internal object MeasurementResultViewModelProvider : (DirectDI) -> MeasurementResultViewModel {
  override fun invoke(binder: DirectDI): MeasurementResultViewModel = create(binder)

  fun create(binder: DirectDI): MeasurementResultViewModel {
    val ctx = binder as DirectDIAware
    // Lookups run in the written order, and a missing untagged binding for any one of them aborts
    // construction with an exception.
    return MeasurementResultViewModel(
        mLogger = ctx.directDI.Instance<Logger>(
            type = generic(), tag = null
        ),
        measurementResultStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        measurementServiceFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        )
    )
  }
}
