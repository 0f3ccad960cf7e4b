/*
 * Builds a BrandSearchViewModel from two dependencies looked up in a Kodein DirectDI; invoke only
 * forwards to create, so the object itself serves as the factory function.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

// Singleton binding: creates the view model once from the injected dependencies.
internal object BrandSearchViewModelSingleton : (DirectDI) -> BrandSearchViewModel {
  override fun invoke(binder: DirectDI): BrandSearchViewModel = create(binder)

  fun create(binder: DirectDI): BrandSearchViewModel {
    // Fails with a ClassCastException if the binder does not implement DirectDIAware.
    val ctx = binder as DirectDIAware
    return BrandSearchViewModel(
        schedulers = ctx.directDI.Instance<AppSchedulers>(
            type = generic(), tag = null
        ),
        vehiclesProvider = ctx.directDI.Instance(
            type = generic(), tag = null
        )
    )
  }
}
