package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers

fun bindCarStore(builderDelegate: BuilderDelegate) {
    with(builderDelegate) {
        // A single shared FilteredCarStore, built from the bound CarDataSource and AppSchedulers.
        bindSingleton {
            FilteredCarStore(
                instance<CarDataSource>(),
                instance<AppSchedulers>()
            )
        }
    }
}
