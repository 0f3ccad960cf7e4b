/*
 * Turns each pushed pair of target and current speed into a distance read from the hardware, using
 * whichever device model the item repository currently reports. Speeds pass through a subject and
 * are paired with the device model. Each pair then drives one command through the active executor,
 * and the command's outcome comes back as a present or empty optional. One shared, replayed stream
 * feeds two outputs: present values become distance readings and empty ones become reset signals.
 * A newer speed pair or a model update cancels the command still pending for the older one, and
 * that command's late callbacks are dropped.
 */
package unnamed

import unnamed.HwModel as CalibrationDevice

import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.retry
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.base.ErrorCallback as ErrorHandler
import com.badoo.reaktive.utils.handleReaktiveError
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.RxUtils
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.subject.publish.PublishSubject

/**
 * The pipeline is assembled once in the constructor, and nothing reaches the hardware until a
 * first subscriber connects and speeds are pushed.
 */
class DistanceTracker(
    baseCommandExecutorProvider: ExecutorProvider,
    commandFactory: CommandFactory,
    hwStoreFacade: ItemRepository,
    optionalFactory: OptionalFactory
) {
    /**
     * This subject keeps no buffer, so pairs pushed before anything subscribes to distance or
     * resetSignal are lost, because autoConnect has not yet subscribed to it.
     */
    private val speedSubject = PublishSubject<Pair<Float, Float>>()
    val distance: Observable<Float>
    val resetSignal: Observable<Unit>

    init {
        // For example, pushSpeeds(30f, 20f) with a device model present and a success value of
        // 12.5 ends as 12.5 on distance. With no model, the empty optional ends as one Unit on
        // resetSignal. retry(1) resubscribes once after an error, which restarts from the subject,
        // so earlier pairs are not resent. replay with autoConnect shares one upstream connection
        // between both outputs, starts it on the first subscriber and hands earlier results to
        // later subscribers.
        val combinedStream = speedSubject.switchMap(SpeedMapper(hwStoreFacade))
            .let { withTriples ->
                withTriples.switchMap(DistanceStreamMapper(baseCommandExecutorProvider, commandFactory, optionalFactory))
            }
            .retry(1)
            .replay()
            .autoConnect()

        // get is reached only for present optionals because the filter runs first.
        distance = combinedStream
            .filter(DistanceValidMapper)
            .map(DistanceValueMapper)

        // Emits Unit for every empty result: no device model, a non-success response, a reported
        // command error, or no result at all.
        resetSignal = RxUtils.toUnit(combinedStream
            .filter(DistanceFlagMapper))
    }

    /**
     * Pairs are ordered target first, then current. The call returns at once, and any result
     * arrives later on distance or resetSignal.
     */
    fun pushSpeeds(targetSpeed: Float, currentSpeed: Float) {
        speedSubject.onNext(Pair(targetSpeed, currentSpeed))
    }

    private object DistanceValidMapper : (Optional<Float>) -> Boolean {
        override fun invoke(distance: Optional<Float>) = distance.isPresent()
    }

    private object DistanceValueMapper : (Optional<Float>) -> Float {
        override fun invoke(distance: Optional<Float>) = distance.get()
    }

    private object DistanceFlagMapper : (Optional<Float>) -> Boolean {
        override fun invoke(distance: Optional<Float>) = distance.isEmpty()
    }

    /**
     * Reads the repository again for each pair and tags every model emission with that pair, so a
     * model change alone runs the command again with the latest speeds.
     */
    private class SpeedMapper(
        private val hwStoreFacade: ItemRepository
    ) : (Pair<Float, Float>) -> Observable<Triple<Optional<CalibrationDevice>, Float, Float>> {
        override fun invoke(speeds: Pair<Float, Float>): Observable<Triple<Optional<CalibrationDevice>, Float, Float>> {
            val targetSpeed = speeds.first
            val currentSpeed = speeds.second
            return hwStoreFacade.getItems().map(SpeedTupleMapper(targetSpeed, currentSpeed))
        }

        private class SpeedTupleMapper(
            private val targetSpeed: Float,
            private val currentSpeed: Float
        ) : (Optional<CalibrationDevice>) -> Triple<Optional<CalibrationDevice>, Float, Float> {
            override fun invoke(optionalHwModel: Optional<CalibrationDevice>) =
                Triple(optionalHwModel, targetSpeed, currentSpeed)
        }
    }

    private class DistanceStreamMapper(
        private val baseCommandExecutorProvider: ExecutorProvider,
        private val commandFactory: CommandFactory,
        private val optionalFactory: OptionalFactory
    ) : (Triple<Optional<CalibrationDevice>, Float, Float>) -> Observable<Optional<Float>> {
        override fun invoke(params: Triple<Optional<CalibrationDevice>, Float, Float>): Observable<Optional<Float>> {
            val optionalHwModel = params.first
            val targetSpeed = params.second
            val currentSpeed = params.third
            // An absent model skips the hardware and yields one empty optional through the
            // fallback supplier.
            return optionalHwModel.mapOrElse(
                HwModelDistanceMapper(baseCommandExecutorProvider, commandFactory, targetSpeed, currentSpeed, optionalFactory),
                OptionalFallbackSupplier(optionalFactory)
            )
        }

        private class OptionalFallbackSupplier(
            private val optionalFactory: OptionalFactory
        ) : () -> Observable<Optional<Float>> {
            override fun invoke(): Observable<Optional<Float>> {
                return RxUtils.just(optionalFactory.empty<Float>())
            }
        }

        private class HwModelDistanceMapper(
            private val baseCommandExecutorProvider: ExecutorProvider,
            private val commandFactory: CommandFactory,
            private val targetSpeed: Float,
            private val currentSpeed: Float,
            private val optionalFactory: OptionalFactory
        ) : (CalibrationDevice) -> Observable<Optional<Float>> {
            override fun invoke(hwModel: CalibrationDevice): Observable<Optional<Float>> {
                // The new observable passes through the Reaktive assembly hook before it is
                // returned.
                return onAssembleObservable(
                    DistanceObservable(baseCommandExecutorProvider, hwModel, commandFactory, targetSpeed, currentSpeed, optionalFactory)
                )
            }
        }

        private class DistanceObservable(
            private val baseCommandExecutorProvider: ExecutorProvider,
            private val hwModel: CalibrationDevice,
            private val commandFactory: CommandFactory,
            private val targetSpeed: Float,
            private val currentSpeed: Float,
            private val optionalFactory: OptionalFactory
        ) : Observable<Optional<Float>> {
            override fun subscribe(observer: ObservableObserver<in Optional<Float>>) {
                // The observer is handed downstream before the command starts, so a dispose from
                // switchMap can cut off results that are already in flight.
                val distanceObserver = DistanceObserver(observer)
                observer.onSubscribe(distanceObserver)
                val errorPropagator = ErrorPropagator(distanceObserver)
                try {
                    val emitter = distanceObserver
                    // Each outcome callback (response, error or no result) emits one optional and
                    // then completes. Exceptions thrown while getting the executor or starting the
                    // command go to onError instead, and the outer retry sees them.
                    baseCommandExecutorProvider.getActiveExecutor()
                        .execute<PhaseValueResult>(
                            hwModel.rawKey,
                            commandFactory.createMotionParams(
                                3,
                                1,
                                targetSpeed,
                                currentSpeed
                            ),
                            ResponseAction(emitter, optionalFactory),
                            ErrorAction(emitter, optionalFactory),
                            "performance_get_distance_for_speeds_difference",
                            NoResultAction(emitter, optionalFactory)
                        )
                } catch (e: Throwable) {
                    handleReaktiveError(e, errorPropagator)
                }
            }

            /**
             * Used when the executor reports no result, which downstream sees as an empty optional
             * rather than an error.
             */
            private class NoResultAction(
                emitter: ObservableEmitter<in Optional<Float>>,
                optionalFactory: OptionalFactory
            ) : () -> Unit {
                private val emitter: ObservableEmitter<Optional<Float>>
                private val optionalFactory: OptionalFactory

                init {
                    // Narrows the in-projected emitter so onNext can take Optional<Float>; the
                    // object behind it is the DistanceObserver.
                    this.emitter = emitter as ObservableEmitter<Optional<Float>>
                    this.optionalFactory = optionalFactory
                }

                override fun invoke() {
                    emitEmptyAndComplete()
                }

                fun emitEmptyAndComplete() {
                    val emitter = this.emitter
                    emitter.onNext(optionalFactory.empty())
                    emitter.onComplete()
                }
            }

            private class ResponseAction(
                emitter: ObservableEmitter<in Optional<Float>>,
                optionalFactory: OptionalFactory
            ) : (PhaseValueResult, Version, Int?) -> Unit {
                private val emitter: ObservableEmitter<Optional<Float>>
                private val optionalFactory: OptionalFactory

                init {
                    this.emitter = emitter as ObservableEmitter<Optional<Float>>
                    this.optionalFactory = optionalFactory
                }

                override fun invoke(response: PhaseValueResult, fwVersion: Version, integer: Int?) {
                    emitDistance(response, fwVersion, integer)
                }

                fun emitDistance(response: PhaseValueResult, fwVersion: Version, integer: Int?) {
                    val emitter = this.emitter
                    // Only a PhaseValueSuccess carries a value, and every other response kind
                    // becomes empty. The firmware version and the extra integer are not used.
                    val result: Optional<Float> = if (response is PhaseValueResult.PhaseValueSuccess) {
                        optionalFactory.of(response.value)
                    } else {
                        optionalFactory.empty()
                    }
                    emitter.onNext(result)
                    emitter.onComplete()
                }
            }

            private class ErrorAction(
                emitter: ObservableEmitter<in Optional<Float>>,
                optionalFactory: OptionalFactory
            ) : (String) -> Unit {
                private val emitter: ObservableEmitter<Optional<Float>>
                private val optionalFactory: OptionalFactory

                init {
                    this.emitter = emitter as ObservableEmitter<Optional<Float>>
                    this.optionalFactory = optionalFactory
                }

                override fun invoke(errorCause: String) {
                    emitFallbackAndComplete(errorCause)
                }

                /**
                 * The error text is dropped. The failure is reported as an empty optional followed
                 * by completion, so it reaches resetSignal and never triggers retry.
                 */
                fun emitFallbackAndComplete(errorCause: String) {
                    val emitter = this.emitter
                    emitter.onNext(optionalFactory.empty())
                    emitter.onComplete()
                }
            }

            /**
             * Serves as both the downstream's disposable and the emitter behind the callbacks.
             * Once it is disposed by completion, error or downstream, every later event is
             * ignored, so a second callback from the executor has no effect.
             */
            private class DistanceObserver(
                private val observer: ObservableObserver<in Optional<Float>>
            ) : SerialDisposable(), ObservableEmitter<Optional<Float>> {
                override fun setDisposable(d: Disposable?) {
                    set(d)
                }

                override fun onNext(value: Optional<Float>) {
                    if (!isDisposed) {
                        observer.onNext(value)
                    }
                }

                // The previously held resource is released only after the downstream observer was notified.
                override fun onComplete() {
                    if (!isDisposed) {
                        // replace(null) takes the held disposable out before dispose marks this
                        // object disposed, so the finally block is what releases it.
                        val previous = replace(null)
                        try {
                            dispose()
                            observer.onComplete()
                        } finally {
                            previous?.dispose()
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    if (!isDisposed) {
                        // Same order as in onComplete, so an error reaches the observer at most
                        // once and never after completion.
                        val previous = replace(null)
                        try {
                            dispose()
                            observer.onError(error)
                        } finally {
                            previous?.dispose()
                        }
                    }
                }
            }

            /**
             * Adapts the DistanceObserver's onError to the function shape that handleReaktiveError
             * takes.
             */
            private class ErrorPropagator(
                private val handler: ErrorHandler
            ) : (Throwable) -> Unit {
                override fun invoke(error: Throwable) {
                    propagateError(error)
                }

                fun propagateError(error: Throwable) {
                    handler.onError(error)
                }
            }
        }
    }
}
