/*
 * Registers a Kodein module that builds one shared BleCommandRouter, resolving all seven of its
 * constructor arguments from the container.
 */
package unnamed

import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance

/**
 * @suppress
 */
internal val coreServicesModule = DI.Module(name = "CoreServices") {
    // bindSingleton creates the router once, on first retrieval, and reuses that instance for
    // every later request.
    bindSingleton {
        // Untagged arguments resolve by type, while the second and seventh need bindings tagged
        // "ble" and "spp" to be present.
        BleCommandRouter(
            instance(),
            instance(tag = "ble"),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(tag = "spp")
        )
    }
}
