/*
 * Wraps a callback-based MeasurementResultStore in Reaktive observables that serve the measurement
 * repository contract. Three methods return either a shared cached stream or a store function
 * handed to the asyncObservable or asyncCompletable helpers. Every other method builds its own
 * one-shot observable around a single store call, whose callback supplies one value before the
 * stream completes. These observables are cold: nothing reaches the store until subscribe, and
 * each subscription repeats the store call. Each method repeats the same hand-written emitter
 * shape, so a change to that shape must be copied into every method.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable
import com.badoo.reaktive.disposable.Disposable
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.plugin.onAssembleObservable
import com.badoo.reaktive.disposable.SerialDisposable
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.utils.handleReaktiveError as deliverError

/**
 * The same store instance goes to the SyncableRepository base and is also kept here, so the base
 * and this class act on one store.
 */
class MeasurementResultRepository(
    private val mMeasurementResultStore: MeasurementResultStore
) : SyncableRepository<MeasurementResultModel, MeasurementResultModelQueries>(mMeasurementResultStore),
    MeasurementRepository {

    /**
     * Built once, when the repository is constructed, from observeResults. Every caller of
     * getAllMeasurements shares this one observable instead of getting a new one.
     */
    private val resultsObservable = observeResults()

	/**
	 * Returns the cached resultsObservable, so calling this starts no new store work itself,
	 * unlike the methods below.
	 */
	override fun getAllMeasurements(): sp<List<MeasurementResultModel>> {
		return resultsObservable
	}

    /**
     * Passes the store's loadModels function reference to asyncObservable, which decides when and
     * where it runs. The store is not called at this point.
     */
    override fun getMeasurementList(): sp<List<MeasurementResultModel>> {
        return asyncObservable(mMeasurementResultStore::loadModels)
    }

    /**
     * Passes the store's deleteAllMeasurementResults function reference to asyncCompletable. The
     * result is typed as a Unit observable, like the other write methods.
     */
    override fun deleteAllMeasurements(): sp<Unit> {
        return asyncCompletable(mMeasurementResultStore::deleteAllMeasurementResults)
    }

    /**
     * Asks the store to invoke its listeners with clientModels. A subscriber sees onNext(Unit)
     * followed by onComplete once the store's callback fires. If the callback never fires and
     * nothing throws, the stream stays open until the subscriber disposes it.
     */
    override fun saveMeasurements(clientModels: List<MeasurementResultModel>): sp<Unit> {
        // onAssembleObservable passes the new observable through any registered Reaktive assembly
        // plugins and returns what they give back.
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                // The emitter is also the Disposable handed to the observer. Disposing it from the
                // subscriber side sets isDisposed, which turns every signal method below into a
                // no-op, and it releases whatever disposable the producer registered through
                // setDisposable.
                val emitter = object : SerialDisposable(), ObservableEmitter<Unit> {
                    // SerialDisposable.set replaces the held disposable and disposes the old one.
                    // If the emitter is already disposed, the new disposable is disposed at once.
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    // A value that arrives after disposal is dropped silently, whether the
                    // subscriber disposed the emitter or a terminal signal did.
                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
                            // Takes the held disposable out before the emitter disposes itself, so
                            // dispose() below cannot release it while the observer is still being
                            // notified. It is released in the finally block instead.
                            val previous = replace(null)
                            try {
                                // The emitter marks itself disposed before it calls the observer.
                                // Any onNext, onComplete or onError that arrives during or after
                                // this call is therefore ignored, so the observer gets at most one
                                // terminal signal.
                                dispose()
                                observer.onComplete()
                            } finally {
                                // Runs even if the observer throws, so the producer's disposable
                                // is still released.
                                previous?.dispose()
                            }
                        }
                    }

                    // Follows the same sequence as onComplete. An error that arrives after
                    // completion or after disposal is dropped here and not delivered.
                    override fun onError(error: Throwable) {
                        if (!isDisposed) {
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
                // onSubscribe must run before the store call, because the store may call back
                // synchronously inside invokeListeners. The observer must already hold the
                // disposable when that happens.
                observer.onSubscribe(emitter)
                try {
                    // The callback pushes exactly one Unit and then completes. If the callback
                    // runs a second time, it finds the emitter disposed and emits nothing.
                    mMeasurementResultStore.invokeListeners(clientModels) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (throwable: Throwable) {
                    // Only exceptions thrown synchronously while invokeListeners runs reach this
                    // block. handleReaktiveError passes them to emitter.onError, which drops them
                    // if a terminal signal has already been sent.
                    deliverError(throwable, emitter::onError)
                }
            }
        })
    }

	/**
	 * Emits one pair built from the id and flag that the store's saveMeasurementResult callback
	 * supplies, then completes. For example, a callback of (42, true) becomes onNext(Pair(42,
	 * true)) followed by onComplete.
	 */
	override fun createMeasurement(
		carId: Int?,
		pendingMeasurementResultModel: PendingMeasurementResult,
		gearNo: Int?,
		name: String,
		createdAt: Int,
		updateTimeStampS: Int,
		hwSerialNumber: String
	): sp<Pair<Int, Boolean>> {
		// Uses the same emitter shape as saveMeasurements, typed to Pair<Int, Boolean>, with
		// onSubscribe again placed before the store call.
		return onAssembleObservable(object : Observable<Pair<Int, Boolean>> {
			override fun subscribe(observer: ObservableObserver<in Pair<Int, Boolean>>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Pair<Int, Boolean>> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Pair<Int, Boolean>) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					// All seven arguments go to saveMeasurementResult in the order received. A
					// null carId or gearNo is passed through unchanged.
					mMeasurementResultStore.saveMeasurementResult(
						carId,
						pendingMeasurementResultModel,
						gearNo,
						name,
						createdAt,
						updateTimeStampS,
						hwSerialNumber
					) { measurementId, createdNew ->
						emitter.onNext(measurementId to createdNew)
						// Completing right after the single onNext makes this a one-value stream.
						// A subscriber that needs the id can take the first item.
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * Hands the whole response model to the store's saveMeasurements. It signals Unit and then
	 * completion once the callback fires.
	 */
	override fun saveMeasurementsResponse(measurements: MeasurementsGetResponseModel): sp<Unit> {
		// Each subscription creates its own emitter and makes its own store call, so subscribing
		// twice calls saveMeasurements twice with the same response.
		return onAssembleObservable(object : Observable<Unit> {
			override fun subscribe(observer: ObservableObserver<in Unit>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Unit> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Unit) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.saveMeasurements(measurements) {
						emitter.onNext(Unit)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * Whatever Optional the loadMeasurementResult callback supplies for id, present or not,
	 * arrives as one onNext followed by completion. The repository itself never turns an absent
	 * value into an error.
	 */
	override fun getMeasurementOptional(id: Int): sp<Optional<MeasurementResultModel>> {
		return onAssembleObservable(object : Observable<Optional<MeasurementResultModel>> {
			override fun subscribe(observer: ObservableObserver<in Optional<MeasurementResultModel>>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Optional<MeasurementResultModel>> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Optional<MeasurementResultModel>) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.loadMeasurementResult(id) { optionalResultModel ->
						emitter.onNext(optionalResultModel)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * A null id is passed to loadMeasurementResults unchanged. The list the callback returns,
	 * empty or not, is emitted as a single value and then the stream completes.
	 */
	override fun getMeasurementsById(id: Int?): sp<List<MeasurementResultModel>> {
		return onAssembleObservable(object : Observable<List<MeasurementResultModel>> {
			override fun subscribe(observer: ObservableObserver<in List<MeasurementResultModel>>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<List<MeasurementResultModel>> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: List<MeasurementResultModel>) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.loadMeasurementResults(id) { resultModels ->
						emitter.onNext(resultModels)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * Emits the single count from loadMeasurementCount. For example, a count of 3 arrives as
	 * onNext(3) followed by onComplete. The repository adds no default and no check on the number.
	 */
	override fun countMeasurements(id: Int?): sp<Int> {
		return onAssembleObservable(object : Observable<Int> {
			override fun subscribe(observer: ObservableObserver<in Int>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Int> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Int) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.loadMeasurementCount(id) { count ->
						emitter.onNext(count)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * Forwards id and measurementId, in that order, to loadMeasurementResultsInRange. It emits the
	 * one list the callback returns and then completes.
	 */
	override fun getMeasurementsInRange(
		id: Int,
		measurementId: Int
	): sp<List<MeasurementResultModel>> {
		return onAssembleObservable(object : Observable<List<MeasurementResultModel>> {
			override fun subscribe(observer: ObservableObserver<in List<MeasurementResultModel>>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<List<MeasurementResultModel>> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: List<MeasurementResultModel>) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.loadMeasurementResultsInRange(id, measurementId) { resultModels ->
						emitter.onNext(resultModels)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * All fourteen arguments go to updateMeasurementResult in order. Nullable ones are passed
	 * through as null, and the repository does no merging or checking of its own.
	 */
	override fun updateMeasurement(
		id: Int,
		name: String?,
		dynoReadSuccess: DynoReadResult.DynoReadSuccess?,
		carId: Int?,
		hwSerialNumber: String?,
		pressureHPa: Float?,
		chartDataCrc: String?,
		gearNo: Int?,
		rawDataChunks: List<Pair<String, String>>?,
		leftWheelSpeed: Float?,
		rightWheelSpeed: Int?,
		maxSpeedKmh: Int?,
		updateTimeStampS: Float?,
		newSynchronizedAt: Int?
	): sp<Unit> {
		return onAssembleObservable(object : Observable<Unit> {
			override fun subscribe(observer: ObservableObserver<in Unit>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Unit> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Unit) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.updateMeasurementResult(
						id,
						name,
						dynoReadSuccess,
						carId,
						hwSerialNumber,
						pressureHPa,
						chartDataCrc,
						gearNo,
						rawDataChunks,
						leftWheelSpeed,
						rightWheelSpeed,
						maxSpeedKmh,
						updateTimeStampS,
						newSynchronizedAt
					) {
						// Unit followed by completion is the only success signal. A failure
						// reaches the subscriber only if the store call throws synchronously.
						emitter.onNext(Unit)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * Passes timeInterval and updateTimeStampSKey to the store's deleteMeasurementRange. The
	 * stream completes after that call's callback fires.
	 */
	override fun deleteMeasurementRange(
		timeInterval: Int,
		updateTimeStampSKey: Int
	): sp<Unit> {
		return onAssembleObservable(object : Observable<Unit> {
			override fun subscribe(observer: ObservableObserver<in Unit>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Unit> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Unit) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.deleteMeasurementRange(timeInterval, updateTimeStampSKey) {
						emitter.onNext(Unit)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * Emits the Boolean handed to the isMeasurementPresent callback as it is, then completes. The
	 * repository does not invert or reinterpret the value.
	 */
	override fun isMeasurementDeleted(
		timeInterval: Int,
		updateTimeStampSKey: Int
	): sp<Boolean> {
		return onAssembleObservable(object : Observable<Boolean> {
			override fun subscribe(observer: ObservableObserver<in Boolean>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Boolean> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Boolean) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.isMeasurementPresent(timeInterval, updateTimeStampSKey) { deleted ->
						emitter.onNext(deleted)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
	}

	/**
	 * Forwards measurementId and createdAt to the store's deleteMeasurementsInRange. It signals
	 * Unit and then completion when that callback fires.
	 */
	override fun markMeasurementSynced(
		measurementId: Int,
		createdAt: Int
	): sp<Unit> {
		return onAssembleObservable(object : Observable<Unit> {
			override fun subscribe(observer: ObservableObserver<in Unit>) {
				val emitter = object : SerialDisposable(), ObservableEmitter<Unit> {
					override fun setDisposable(disposable: Disposable?) {
						set(disposable)
					}

					override fun onNext(value: Unit) {
						if (!isDisposed) {
							observer.onNext(value)
						}
					}

					override fun onComplete() {
						if (!isDisposed) {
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
				observer.onSubscribe(emitter)
				try {
					mMeasurementResultStore.deleteMeasurementsInRange(measurementId, createdAt) {
						emitter.onNext(Unit)
						emitter.onComplete()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::onError)
				}
			}
		})
    }

    /**
     * Hands measurementResult to the store's deleteMeasurementResult. It signals Unit and then
     * completion once that callback fires.
     */
    override fun saveMeasurement(measurementResult: MeasurementResultModel): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val emitter = object : SerialDisposable(), ObservableEmitter<Unit> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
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
                observer.onSubscribe(emitter)
                try {
                    mMeasurementResultStore.deleteMeasurementResult(measurementResult) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (throwable: Throwable) {
                    deliverError(throwable, emitter::onError)
                }
            }
        })
    }

    /**
     * Passes active to the store's setActiveFlag. It emits one Unit and completes after the
     * callback.
     */
    override fun clearObservable(active: Boolean): sp<Unit> {
        return onAssembleObservable(object : Observable<Unit> {
            override fun subscribe(observer: ObservableObserver<in Unit>) {
                val emitter = object : SerialDisposable(), ObservableEmitter<Unit> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Unit) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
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
                observer.onSubscribe(emitter)
                try {
                    mMeasurementResultStore.setActiveFlag(active) {
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }
                } catch (throwable: Throwable) {
                    deliverError(throwable, emitter::onError)
                }
            }
        })
    }

    /**
     * Emits the Int that loadRunNumbers hands to its callback for id, including when id is null,
     * and then completes.
     */
    override fun countMeasurementsById(id: Int?): sp<Int> {
        return onAssembleObservable(object : Observable<Int> {
            override fun subscribe(observer: ObservableObserver<in Int>) {
                val emitter = object : SerialDisposable(), ObservableEmitter<Int> {
                    override fun setDisposable(disposable: Disposable?) {
                        set(disposable)
                    }

                    override fun onNext(value: Int) {
                        if (!isDisposed) {
                            observer.onNext(value)
                        }
                    }

                    override fun onComplete() {
                        if (!isDisposed) {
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
                observer.onSubscribe(emitter)
                try {
                    // As in every method here, a second callback invocation would find the emitter
                    // already disposed by onComplete, so it adds nothing.
                    mMeasurementResultStore.loadRunNumbers(id) { count ->
                        emitter.onNext(count)
                        emitter.onComplete()
                    }
                } catch (throwable: Throwable) {
                    deliverError(throwable, emitter::onError)
                }
            }
        })
    }
}
