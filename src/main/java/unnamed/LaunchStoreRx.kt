package unnamed

/**
 * Each call wraps one LaunchStore operation in an sp that emits the store's callback result and
 * then completes.
 */
class LaunchStoreRx(private val mLaunchStore: LaunchStore) {
    fun sendClientModel(clientModel: LaunchModel): sp<Unit> {
        return tt.a(object : sp<Unit> {
            override fun a(observer: st<in Unit>) {
                val emitter = SafeEmitterObserver(observer)
                observer.a(emitter)
                val errorCallback: qz = emitter
                try {
                    // The callback emits Unit and then completes, so each save yields one value
                    // followed by completion.
                    mLaunchStore.saveModel(clientModel) {
                        emitter.a(Unit)
                        emitter.a()
                    }
                } catch (e: Throwable) {
                    // Only exceptions thrown while saveModel itself runs land here; they go to
                    // vm.a together with the emitter's error handler.
                    vm.a(e, errorCallback::a)
                }
            }
        })
    }

    fun getLaunchCount(): sp<Int> {
        return tt.a(object : sp<Int> {
            override fun a(observer: st<in Int>) {
                val emitter = SafeEmitterObserver(observer)
                observer.a(emitter)
                val errorCallback: qz = emitter
                try {
                    // The count is passed on unchanged; zero or negative values are not filtered.
                    mLaunchStore.loadCount { count: Int ->
                        emitter.a(count)
                        emitter.a()
                    }
                } catch (e: Throwable) {
                    vm.a(e, errorCallback::a)
                }
            }
        })
    }
}
