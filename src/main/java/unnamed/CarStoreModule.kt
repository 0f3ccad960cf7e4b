/*
 * Registers FilteredCarStore as a Kodein singleton, built once from the bound CarDataSource and
 * AppSchedulers.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance

fun bindCarStore(builderDelegate: DI.Builder) {
    with(builderDelegate) {
        bindSingleton {
            FilteredCarStore(
                instance<CarDataSource>(),
                instance<AppSchedulers>()
            )
        }
    }
}
