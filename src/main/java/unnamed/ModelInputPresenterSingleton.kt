/*
 * Builds a ModelInputPresenter from an OptionalFactory, AppSchedulers and a vehicle selection
 * repository resolved through a Kodein DirectDI; invoke forwards to create.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

// Singleton binding: creates the presenter once from the injected dependencies.
internal object ModelInputPresenterSingleton : (DirectDI) -> ModelInputPresenter {
  override fun invoke(binder: DirectDI): ModelInputPresenter = create(binder)

  fun create(binder: DirectDI): ModelInputPresenter {
    val ctx = binder as DirectDIAware
    // The first two lookups state their types explicitly, while the repository's type is inferred
    // from its constructor parameter; all three use untagged bindings, because tag is null.
    return ModelInputPresenter(
        optionalFactory = ctx.directDI.Instance<OptionalFactory>(
            type = generic(), tag = null
        ),
        schedulers = ctx.directDI.Instance<AppSchedulers>(
            type = generic(), tag = null
        ),
        vehicleSelectionRepository = ctx.directDI.Instance(
            type = generic(), tag = null
        )
    )
  }
}
