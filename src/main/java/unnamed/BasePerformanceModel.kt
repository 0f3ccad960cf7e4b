package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.welvevia.dynoroad.core.utils.WeakHolder

abstract class BasePerformanceModel<T>(
        commandExecutor: SequenceExecutor,
        hwStoreFacade: ItemRepository,
        private val optionalFactory: OptionalFactory
) {
    private var activeCommand: SequenceExecutor.Cancelable? = null
    /**
     * Each value pushed here starts a new command run against the current hardware model.
     */
    protected val commandSubject: vc<BtCommand<PhaseValueResult>> = vd.a<BtCommand<PhaseValueResult>>()

    private val durationFlow: sp<Optional<Float>> = commandSubject
            .let { commands ->
                th.a(commands) { performanceCommand ->
                    sn.a(hwStoreFacade.getItems()) { optionalHwModel -> optionalHwModel to performanceCommand }
                }
            }
            .let { pairs ->
                sg.a(pairs) {
                    // Any command still running is cancelled first, so activeCommand only ever
                    // refers to the latest execution.
                    activeCommand?.cancel()
                    activeCommand = null
                }
            }
            .let { pairs ->
                th.a(pairs) {
                    val (hwModels, performanceCommand) = it

                    // With no hardware model, a single empty value is emitted, which durationEnded
                    // treats as finished without running a command.
                    hwModels.mapOrElse({ hwModel ->
                        tt.a(object : sp<Optional<Float>> {
                            override fun a(observer: st<in Optional<Float>>) {
                                // Forwards events to the observer until it has been disposed
                                val emitter = object : ro(), sr<Optional<Float>> {
                                    override fun a(disposable: rm?) {
                                        b(disposable)
                                    }

                                    override fun a(value: Optional<Float>) {
                                        // Events arriving after disposal are dropped.
                                        if (!b()) {
                                            observer.a(value)
                                        }
                                    }

                                    override fun a() {
                                        if (!b()) {
                                            val previous = c(null)
                                            try {
                                                e_()
                                                observer.a()
                                            } finally {
                                                previous?.e_()
                                            }
                                        }
                                    }

                                    override fun a(error: Throwable) {
                                        if (!b()) {
                                            val previous = c(null)
                                            try {
                                                e_()
                                                observer.a(error)
                                            } finally {
                                                previous?.e_()
                                            }
                                        }
                                    }
                                }
                                // The emitter reaches the observer before execution starts, so
                                // results delivered during execute are not lost.
                                observer.a(emitter)
                                val errorCallback: qz = emitter
                                try {
                                    // Kept so cancelActiveCommand and the next command can cancel
                                    // this run.
                                    activeCommand = commandExecutor.execute(
                                            hwModel.rawKey,
                                            CommandResultHandler(this@BasePerformanceModel, emitter, performanceCommand),
                                            ErrorForwarder(this@BasePerformanceModel, emitter))
                                } catch (e: Throwable) {
                                    // A failure thrown by execute is routed to the emitter's error
                                    // path instead of escaping subscribe.
                                    vm.a(e, errorCallback::a)
                                }
                            }
                        })
                    },
                            { RxUtils.observableOf(optionalFactory.empty<Float>()) })
                }
            }
            .let { durations -> sf.b(durations) { activeCommand = null } }
            .let { durations -> sz.a(durations, 1) }
            .let { durations -> sx.a(durations) }

    /**
     * A present value is a measured duration. Success emits one value, then completes.
     */
    val durationValue: sp<Float> = sn.a(sh.a(durationFlow, DurationRunningFilter), DurationValueMapper)

    /**
     * An empty value comes only from ErrorForwarder or a missing hardware model, so this fires on
     * failure, not on success.
     */
    val durationEnded: sp<Unit> = RxUtils.mapToUnit(sh.a(durationFlow, DurationCompleteFilter))

    fun cancelActiveCommand() {
        activeCommand?.cancel()
        activeCommand = null
    }

    abstract fun applyPerformance(target: T)

    private object DurationCompleteFilter : (Optional<Float>) -> Boolean {
        override fun invoke(duration: Optional<Float>) = duration.isEmpty()
    }

    private object DurationRunningFilter : (Optional<Float>) -> Boolean {
        override fun invoke(duration: Optional<Float>) = duration.isPresent()
    }

    private object DurationValueMapper : (Optional<Float>) -> Float {
        /**
         * get() is only reached after DurationRunningFilter, so the value is present.
         */
        override fun invoke(duration: Optional<Float>) = duration.get()
    }

    private class CommandResultHandler(
            parent: BasePerformanceModel<*>,
            private val emitter: sr<Optional<Float>>,
            private val performanceCommand: BtCommand<PhaseValueResult>
    ) : (PhaseValueResult?, Version?, (BtCommand<PhaseValueResult>) -> Unit) -> Unit {
        /**
         * The parent is held weakly. Once it is gone, results are ignored and the emitter never
         * completes.
         */
        private val parentRef = WeakHolder(parent)

        override fun invoke(result: PhaseValueResult?, version: Version?, nextCommandListener: (BtCommand<PhaseValueResult>) -> Unit) {
            // A null or non-success result re-issues the same command, so polling continues until
            // a success arrives.
            if (result == null) {
                nextCommandListener.invokeNext(this)
                return
            }

            parentRef.get()?.let { parent ->
                when (result) {
                    is PhaseValueResult.PhaseValueSuccess -> {
                        // One value followed by completion: each command yields at most one
                        // duration.
                        emitter.a(parent.optionalFactory.of(result.value))
                        emitter.a()
                    }
                    else -> {
                        nextCommandListener.invokeNext(this)
                    }
                }
            }
        }

        private fun ((BtCommand<PhaseValueResult>) -> Unit).invokeNext(handler: CommandResultHandler) {
            this.invoke(handler.performanceCommand)
        }
    }

    private class ErrorForwarder(parent: BasePerformanceModel<*>, private val emitter: sr<Optional<Float>>) : (String) -> Unit {
        private val parentRef = WeakHolder(parent)

        override fun invoke(errorCause: String) {
            parentRef.get()?.let { parent ->
                emitter.a(parent.optionalFactory.empty())
                emitter.a()
            }
        }
    }
}
