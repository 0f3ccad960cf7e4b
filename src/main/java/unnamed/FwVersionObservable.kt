package unnamed

import com.welvevia.dynoroad.core.utils.Optional

class FwVersionObservable(private val viewModel: MeasurementUpdateViewModel, private val selectedName: String) : sp<Optional<Version>> {
    override fun a(observer: st<in Optional<Version>>) {
        val o = FwVersionObserver(observer)
        // The observer receives its handle before the check starts, so it can dispose early.
        observer.a(o)

        try {
            val emitter: sr<Optional<Version>> = o
            // Every outcome emits one version, possibly empty, then completes; exceptions thrown
            // here go to the catch.
            viewModel.commandExecutorProvider.get().observeFirmwareCheck(
                selectedName,
                viewModel.hwStoreFacade.fwVersion,
                FwVersionCheckCallback(emitter, viewModel)::onVersionChecked,
                FallbackStringHandler(emitter, viewModel)::emitDefaultForName,
                "update_measurement_check_fw_version",
                FallbackEmitter(emitter, viewModel)::emitDefault
            )
        } catch (e: Throwable) { vm.a(e, FwVersionErrorForwarder(o)::reportError) }
    }
}
