/*
 * Wraps the untagged LaunchStore bound in the container into a LaunchStoreRx for a Kodein binding
 * that passes in a DirectDI; ServiceBindingFactory can supply that LaunchStore.
 */
package unnamed

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic

internal object ServiceHolderBindingFactory : (DirectDI) -> LaunchStoreRx {
    override fun invoke(binder: DirectDI): LaunchStoreRx =
        createServiceHolder(binder)

    private fun createServiceHolder(binder: DirectDI): LaunchStoreRx {
        val scope = binder as DirectDIAware
        val serviceType = generic<LaunchStore>()
        val service: LaunchStore = scope.directDI.Instance(serviceType, null)
        return LaunchStoreRx(service)
    }
}
