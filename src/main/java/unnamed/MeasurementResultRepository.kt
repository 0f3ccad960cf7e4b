package unnamed

import com.welvevia.dynoroad.core.rest.models.MeasurementsGetResponseModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.asyncCompletable
import com.welvevia.dynoroad.core.utils.asyncObservable

/**
 * Adapts the callback-based MeasurementResultStore to sp streams. Apart from the two methods built
 * on asyncObservable and asyncCompletable, each method emits at most one value and then completes,
 * or fails with the error thrown by the store call.
 */
class MeasurementResultRepository(
    private val mMeasurementResultStore: MeasurementResultStore
) : SyncableRepository<MeasurementResultModel, MeasurementResultModelQueries>(mMeasurementResultStore),
    MeasurementRepository {

    /**
     * Built once, when the repository is constructed, by calling observeResults. Every call to
     * getAllMeasurements returns this same instance rather than a new stream.
     */
    private val resultsObservable = observeResults()

	override fun getAllMeasurements(): sp<List<MeasurementResultModel>> {
		return resultsObservable
	}

    override fun getMeasurementList(): sp<List<MeasurementResultModel>> {
        return asyncObservable(mMeasurementResultStore::getToSync)
    }

    override fun deleteAllMeasurements(): sp<Unit> {
        return asyncCompletable(mMeasurementResultStore::resetProgressingResults)
    }

    override fun saveMeasurements(clientModels: List<MeasurementResultModel>): sp<Unit> {
        // The store is called anew each time a(observer) runs, so each run performs its own store
        // operation.
        return tt.a(object : sp<Unit>() {
            override fun a(observer: st<in Unit>) {
                val emitter = object : BaseEmitter(), sr<Unit> {
                    override fun a(disposable: rm?) {
                        // The resource kept here is released when the stream completes or fails,
                        // through the finally blocks below.
                        setResource(disposable)
                    }

                    override fun a(value: Unit) {
                        // Every callback is skipped once b() returns true, so later calls from the
                        // store do nothing.
                        if (!b()) {
                            observer.a(value)
                        }
                    }

                    override fun a() {
                        if (!b()) {
                            // The held resource is detached before the observer is told. The
                            // finally block then releases it even if the observer's callback
                            // throws.
                            val previous = swapResource(null)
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
                            val previous = swapResource(null)
                            try {
                                e_()
                                observer.a(error)
                            } finally {
                                previous?.e_()
                            }
                        }
                    }
                }
                // The observer gets the emitter before the store is called. It can therefore hold
                // it before any value or error arrives.
                observer.a(emitter)
                try {
                    // The store's callback sends one Unit and then completes. The store result
                    // carries no data back to the caller.
                    mMeasurementResultStore.invokeListeners(clientModels) {
                        emitter.a(Unit)
                        emitter.a()
                    }
                } catch (throwable: Throwable) {
                    // Only exceptions thrown during the store call reach here, including any
                    // thrown synchronously from inside the callback. They are routed to the
                    // emitter's error path.
                    deliverError(throwable, emitter::a)
                }
            }
        })
    }

	override fun createMeasurement(
		carId: Int?,
		pendingMeasurementResultModel: PendingMeasurementResult,
		gearNo: Int?,
		name: String,
		createdAt: Int,
		updateTimeStampS: Int,
		hwSerialNumber: String
	): sp<Pair<Int, Boolean>> {
		// Same single-value pattern as saveMeasurements. The Pair is the measurementId and
		// createdNew flag passed to the store's callback, in that order.
		return tt.a(object : sp<Pair<Int, Boolean>>() {
			override fun a(observer: st<in Pair<Int, Boolean>>) {
				val emitter = object : BaseEmitter(), sr<Pair<Int, Boolean>> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Pair<Int, Boolean>) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					// Arguments are positional, and several pairs share a type: carId/gearNo are
					// Int?, createdAt/updateTimeStampS are Int, and name/hwSerialNumber are
					// String. Swapping any pair would still compile, so keep this order aligned
					// with saveMeasurementResult.
					mMeasurementResultStore.saveMeasurementResult(
						carId,
						pendingMeasurementResultModel,
						gearNo,
						name,
						createdAt,
						updateTimeStampS,
						hwSerialNumber
					) { measurementId, createdNew ->
						emitter.a(measurementId to createdNew)
						// Completion always follows the single value. The stream never emits more
						// than one Pair per run.
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	override fun saveMeasurementsResponse(measurements: MeasurementsGetResponseModel): sp<Unit> {
		return tt.a(object : sp<Unit>() {
			override fun a(observer: st<in Unit>) {
				val emitter = object : BaseEmitter(), sr<Unit> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Unit) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					// The whole response model is handed to the store in one call. No
					// per-measurement handling happens here.
					mMeasurementResultStore.saveMeasurements(measurements) {
						emitter.a(Unit)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	override fun getMeasurementOptional(id: Int): sp<Optional<MeasurementResultModel>> {
		return tt.a(object : sp<Optional<MeasurementResultModel>>() {
			override fun a(observer: st<in Optional<MeasurementResultModel>>) {
				val emitter = object : BaseEmitter(), sr<Optional<MeasurementResultModel>> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Optional<MeasurementResultModel>) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					// The Optional from the store is forwarded as is. An absent measurement is not
					// turned into an error here.
					mMeasurementResultStore.loadMeasurementResult(id) { optionalResultModel ->
						emitter.a(optionalResultModel)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	/**
	 * A null id is passed to the store unchanged. What null selects is decided by
	 * loadMeasurementResults.
	 */
	override fun getMeasurementsById(id: Int?): sp<List<MeasurementResultModel>> {
		return tt.a(object : sp<List<MeasurementResultModel>>() {
			override fun a(observer: st<in List<MeasurementResultModel>>) {
				val emitter = object : BaseEmitter(), sr<List<MeasurementResultModel>> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: List<MeasurementResultModel>) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					// The list is emitted as one value. An empty list still completes normally.
					mMeasurementResultStore.loadMeasurementResults(id) { resultModels ->
						emitter.a(resultModels)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	/**
	 * A null id is passed through unchanged to loadMeasurementCount.
	 */
	override fun countMeasurements(id: Int?): sp<Int> {
		return tt.a(object : sp<Int>() {
			override fun a(observer: st<in Int>) {
				val emitter = object : BaseEmitter(), sr<Int> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Int) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					mMeasurementResultStore.loadMeasurementCount(id) { count ->
						emitter.a(count)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	/**
	 * id and measurementId are both Int and are passed positionally. Swapping them would compile
	 * and query a different range.
	 */
	override fun getMeasurementsInRange(
		id: Int,
		measurementId: Int
	): sp<List<MeasurementResultModel>> {
		return tt.a(object : sp<List<MeasurementResultModel>>() {
			override fun a(observer: st<in List<MeasurementResultModel>>) {
				val emitter = object : BaseEmitter(), sr<List<MeasurementResultModel>> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: List<MeasurementResultModel>) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					mMeasurementResultStore.loadMeasurementResultsInRange(id, measurementId) { resultModels ->
						emitter.a(resultModels)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	/**
	 * All fourteen arguments go to updateMeasurementResult unchanged and in this order. Many share
	 * a type (Int?, Float?, String?), so a reordering here or in the store would still compile.
	 * Keep the two lists aligned.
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
		return tt.a(object : sp<Unit>() {
			override fun a(observer: st<in Unit>) {
				val emitter = object : BaseEmitter(), sr<Unit> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Unit) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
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
						// Emits Unit and completes once the store's callback runs. If the callback
						// is never invoked, the stream never terminates.
						emitter.a(Unit)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	/**
	 * timeInterval and updateTimeStampSKey are both Int and positional. Keep their order matched
	 * with deleteMeasurementRange.
	 */
	override fun deleteMeasurementRange(
		timeInterval: Int,
		updateTimeStampSKey: Int
	): sp<Unit> {
		return tt.a(object : sp<Unit>() {
			override fun a(observer: st<in Unit>) {
				val emitter = object : BaseEmitter(), sr<Unit> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Unit) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					mMeasurementResultStore.deleteMeasurementRange(timeInterval, updateTimeStampSKey) {
						emitter.a(Unit)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	override fun isMeasurementDeleted(
		timeInterval: Int,
		updateTimeStampSKey: Int
	): sp<Boolean> {
		// Same single-value pattern, emitting one Boolean.
		return tt.a(object : sp<Boolean>() {
			override fun a(observer: st<in Boolean>) {
				val emitter = object : BaseEmitter(), sr<Boolean> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Boolean) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					// The Boolean from isMeasurementPresent is emitted exactly as received, not
					// negated.
					mMeasurementResultStore.isMeasurementPresent(timeInterval, updateTimeStampSKey) { deleted ->
						emitter.a(deleted)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
	}

	/**
	 * measurementId and createdAt are both Int and passed positionally to the store.
	 */
	override fun markMeasurementSynced(
		measurementId: Int,
		createdAt: Int
	): sp<Unit> {
		return tt.a(object : sp<Unit>() {
			override fun a(observer: st<in Unit>) {
				val emitter = object : BaseEmitter(), sr<Unit> {
					override fun a(disposable: rm?) {
						setResource(disposable)
					}

					override fun a(value: Unit) {
						if (!b()) {
							observer.a(value)
						}
					}

					override fun a() {
						if (!b()) {
							val previous = swapResource(null)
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
							val previous = swapResource(null)
							try {
								e_()
								observer.a(error)
							} finally {
								previous?.e_()
							}
						}
					}
				}
				observer.a(emitter)
				try {
					mMeasurementResultStore.deleteMeasurementsInRange(measurementId, createdAt) {
						emitter.a(Unit)
						emitter.a()
					}
				} catch (throwable: Throwable) {
					deliverError(throwable, emitter::a)
				}
			}
		})
    }

    override fun saveMeasurement(measurementResult: MeasurementResultModel): sp<Unit> {
        return tt.a(object : sp<Unit>() {
            override fun a(observer: st<in Unit>) {
                val emitter = object : BaseEmitter(), sr<Unit> {
                    override fun a(disposable: rm?) {
                        setResource(disposable)
                    }

                    override fun a(value: Unit) {
                        if (!b()) {
                            observer.a(value)
                        }
                    }

                    override fun a() {
                        if (!b()) {
                            val previous = swapResource(null)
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
                            val previous = swapResource(null)
                            try {
                                e_()
                                observer.a(error)
                            } finally {
                                previous?.e_()
                            }
                        }
                    }
                }
                observer.a(emitter)
                try {
                    mMeasurementResultStore.deleteMeasurementResult(measurementResult) {
                        emitter.a(Unit)
                        emitter.a()
                    }
                } catch (throwable: Throwable) {
                    deliverError(throwable, emitter::a)
                }
            }
        })
    }

    /**
     * Emits Unit after setActiveFlag reports back, whatever value of active was passed.
     */
    override fun clearObservable(active: Boolean): sp<Unit> {
        return tt.a(object : sp<Unit>() {
            override fun a(observer: st<in Unit>) {
                val emitter = object : BaseEmitter(), sr<Unit> {
                    override fun a(disposable: rm?) {
                        setResource(disposable)
                    }

                    override fun a(value: Unit) {
                        if (!b()) {
                            observer.a(value)
                        }
                    }

                    override fun a() {
                        if (!b()) {
                            val previous = swapResource(null)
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
                            val previous = swapResource(null)
                            try {
                                e_()
                                observer.a(error)
                            } finally {
                                previous?.e_()
                            }
                        }
                    }
                }
                observer.a(emitter)
                try {
                    mMeasurementResultStore.setActiveFlag(active) {
                        emitter.a(Unit)
                        emitter.a()
                    }
                } catch (throwable: Throwable) {
                    deliverError(throwable, emitter::a)
                }
            }
        })
    }

    /**
     * A null id is passed unchanged to loadRunNumbers. The Int it reports is emitted once.
     */
    override fun countMeasurementsById(id: Int?): sp<Int> {
        return tt.a(object : sp<Int>() {
            override fun a(observer: st<in Int>) {
                val emitter = object : BaseEmitter(), sr<Int> {
                    override fun a(disposable: rm?) {
                        setResource(disposable)
                    }

                    override fun a(value: Int) {
                        if (!b()) {
                            observer.a(value)
                        }
                    }

                    override fun a() {
                        if (!b()) {
                            val previous = swapResource(null)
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
                            val previous = swapResource(null)
                            try {
                                e_()
                                observer.a(error)
                            } finally {
                                previous?.e_()
                            }
                        }
                    }
                }
                observer.a(emitter)
                try {
                    // Same single-value pattern. A store call that throws before invoking the
                    // callback fails the stream through deliverError below.
                    mMeasurementResultStore.loadRunNumbers(id) { count ->
                        emitter.a(count)
                        emitter.a()
                    }
                } catch (throwable: Throwable) {
                    deliverError(throwable, emitter::a)
                }
            }
        })
    }
}
