package unnamed

import org.kodein.type.generic

private object ServiceHolderBindingFactory : (Binder) -> LaunchStoreRx {
    override fun invoke(binder: Binder): LaunchStoreRx =
        createServiceHolder(binder)

    private fun createServiceHolder(binder: Binder): LaunchStoreRx {
        val scope = binder as DiBindingScope
        val serviceType = generic<LaunchStore>()
        // Resolves LaunchStore through the same binder, so this fails if LaunchStore is unbound.
        val service: LaunchStore = scope.binder.instance(serviceType, null)
        return LaunchStoreRx(service)
    }
}
