/*
 * Builds the measurement-results object from three store facades and the schedulers, each resolved
 * through a Kodein DirectDI; invoke forwards to create, so the object doubles as the binding
 * function.
 */
package unnamed
import unnamed.MeasurementResultsProvider as MeasurementResultsPresenter

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

// Provider binding: builds a new presenter from the injected dependencies on every lookup.
internal object MeasurementResultsPresenterProvider : (DirectDI) -> MeasurementResultsPresenter {
  override fun invoke(binder: DirectDI): MeasurementResultsPresenter = create(binder)

  fun create(binder: DirectDI): MeasurementResultsPresenter {
    val ctx = binder as DirectDIAware
    // MeasurementResultsPresenter aliases MeasurementResultsProvider, which is the class
    // constructed here; with no explicit type arguments, generic() infers every lookup type from
    // the matching constructor parameter.
    return MeasurementResultsPresenter(
        measurementResultStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        measurementSettingsStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        resultSettingsStoreFacade = ctx.directDI.Instance(
            type = generic(), tag = null
        ),
        schedulers = ctx.directDI.Instance(
            type = generic(), tag = null
        )
    )
  }
}
