package unnamed

class CoreStateObserver(private val mCoreProvider: ExecutorProvider) {
    /**
     * Derived once, at construction, from the provider's statusFlow.
     */
    val state: cfc<Unit> = mCoreProvider.statusFlow.a()
}
