/*
 * Finds or creates a car and updates a car's numeric settings, keeping a local store in step with
 * a remote service through Reaktive streams. Each public call pushes its parameters into a
 * PublishSubject. A pipeline built once per flow, when the object is constructed, does the local
 * lookup or the remote call and then writes the local record. Each pipeline is published, split by
 * whether an Optional is present, and merged back into one Optional<CarModel> for the caller. All
 * calls share the same subjects and pipelines, so an outcome is not tied to the call that caused
 * it.
 */
package unnamed

import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.publish
import com.badoo.reaktive.observable.take
import com.welvevia.dynoroad.core.rest.models.CarCreateRequestModel
import com.welvevia.dynoroad.core.rest.models.CarCreateResponseModel
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModel
import com.welvevia.dynoroad.core.rest.models.CarUpdateResponseModel
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.Tuple4
import com.welvevia.dynoroad.core.utils.VehicleLabelFormatter
import com.welvevia.dynoroad.core.utils.mapTo
import com.welvevia.dynoroad.core.utils.toUnit
import com.welvevia.dynoroad.core.utils.mergeWith
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.subject.publish.PublishSubject

/**
 * Processor for the car create and update flows.
 */
class CarFormProcessor(
    private val mCarNameGenerator: VehicleLabelFormatter,
    private val mCarsServiceFacade: CarsRepository,
    private val mCarStoreFacade: CarDataSource,
    private val mDriveSystemTranslator: GearMapper,
    private val mOptionalFactory: OptionalFactory,
    private val mSchedulers: AppSchedulers,
    private val mValidationRulesRepository: SettingsSource,
) {

    /**
     * Entry point of the create flow. A PublishSubject keeps no past values, so params emitted
     * before anything subscribes to the pipeline are dropped.
     */
    private val createParamsSubject = PublishSubject<GetOrCreateCarParams>()
    /**
     * Entry point of the update flow, fed only by updateCar.
     */
    private val updateParamsSubject = PublishSubject<UpdateCarParams>()

    /**
     * Looks the car up locally by its key properties first. The pair keeps the params with the
     * result so that the branches below can use them. publish().autoConnect() lets both branches
     * share this one upstream.
     */
    private val createCarPipeline: Observable<Pair<Optional<CarModel>, GetOrCreateCarParams>> = createParamsSubject
        .flatMap { params: GetOrCreateCarParams ->
            mCarStoreFacade.searchCars(
                carIdHint = params.carId,
                engineName = params.engineName,
                carName = params.carName,
                brandName = params.brandName,
                brandId = params.vehicleBrandId,
                modelName = params.modelName,
            )
                            .map { Pair(it, params) }
                    }
        .publish()
        .autoConnect()

    /**
     * Branch for a car already in the local store, which finishes the flow without any remote
     * call.
     */
    private val createdCarModel: Observable<CarModel> = createCarPipeline
        .filter { (carOptional, _) -> carOptional.isPresent() }
        .map { (carOptional, _) -> carOptional.get() }

    /**
     * Branch for a lookup that found nothing. Its params go on to the remote create.
     */
    private val createCarOutcome: Observable<GetOrCreateCarParams> = createCarPipeline
        .filter { (carOptional, _) -> carOptional.isEmpty() }
        .map { (_, getOrCreateCarParams) -> getOrCreateCarParams }

    /**
     * Builds and sends the create request in a fixed order. The local car count becomes a default
     * label, then the engine name and the model name are truncated one after the other, with a
     * null name passed as an empty string. The params travel along in Pair, Triple and Tuple4 so
     * that the request body and the later local write can read them. Publishing lets the empty and
     * present branches below share one remote call.
     */
    private val createCarResultPipeline: Observable<Pair<GetOrCreateCarParams, Optional<CarCreateResponseModel>>> = createCarOutcome
        .flatMap {
            // The label comes from the count taken before the new car is stored; for example, with
            // 3 cars stored, formatLabel receives 3.
            mCarStoreFacade.countCars()
                    .map { carCount: Int -> Pair(it, carCount) }
        }
        .map { Pair(it.first, mCarNameGenerator.formatLabel(it.second)) }
        .flatMap { (getOrCreateCarParams, generatedName) ->
            mValidationRulesRepository.truncateEngine(getOrCreateCarParams.engineName ?: "")
                    .map { normalizedEngine: String -> Triple(getOrCreateCarParams, generatedName, normalizedEngine) }
                    }
        .flatMap { (getOrCreateCarParams, generatedName, normalizedEngine) ->
            mValidationRulesRepository.truncateModel(getOrCreateCarParams.modelName ?: "")
                    .map { normalizedModel: String -> Tuple4(getOrCreateCarParams, generatedName, normalizedEngine, normalizedModel) }
                    }
        .flatMap { (getOrCreateCarParams, generatedName, normalizedEngine, normalizedModel) ->
            mCarsServiceFacade.createObservable(CarCreateRequestBody(getOrCreateCarParams, normalizedEngine, normalizedModel, generatedName))
                    .map { Pair(getOrCreateCarParams, it.resultModel) }
                    }
        .publish()
        .autoConnect()

    /**
     * Emits Unit when the remote create returned no model, and createCar maps this to an empty
     * Optional.
     */
    private val createCarReady = createCarResultPipeline
            .filter { (_, optionalCarCreateResponseModel) -> optionalCarCreateResponseModel.isEmpty() }
            .toUnit()

    /**
     * Stores the created car locally with the remote id, name and logo from the response and
     * everything else from the params. The engine and model stored are the raw ones from the
     * params, not the truncated ones sent to the service.
     */
    private val createCarResultFlow: Observable<CarModel> = createCarResultPipeline
        .filter { (_, optionalCarCreateResponseModel) -> optionalCarCreateResponseModel.isPresent() }
        .flatMap { (getOrCreateCarParams, optionalCarCreateResponseModel) ->
            optionalCarCreateResponseModel.get().let { carCreateResponseModel ->
                mCarStoreFacade.createFullCar(
                        brandName = getOrCreateCarParams.brandName,
                        carName = carCreateResponseModel.name,
                        engineName = getOrCreateCarParams.engineName,
                        remoteId = carCreateResponseModel.id,
                        vehicleBrandId = getOrCreateCarParams.vehicleBrandId,
                        brandLogoBase64 = carCreateResponseModel.brandLogoBase64,
                        modelName = getOrCreateCarParams.modelName,
                        vin = getOrCreateCarParams.vin,
                        registrationNumber = getOrCreateCarParams.registrationNumber,
                        gearNo = getOrCreateCarParams.gearNo,
                        gearRatio = getOrCreateCarParams.gearRatio,
                        transmission = getOrCreateCarParams.transmission,
                        tireAspectRatio = getOrCreateCarParams.tireAspectRatio,
                        rimDiameter = getOrCreateCarParams.rimDiameter,
                        tireWidth = getOrCreateCarParams.tireWidth,
                        mass = getOrCreateCarParams.mass,
                )
            }
        }

    /**
     * Sends only the numeric settings to the service under the car's remote id and pairs the
     * params with the response. It is published so that the two branches below share one request.
     */
    private val updateCarPipeline: Observable<Pair<UpdateCarParams, Optional<CarUpdateResponseModel>>> = updateParamsSubject
            .flatMap { updateCarParams ->
                mCarsServiceFacade.updateCar(id = updateCarParams.remoteId, request = CarUpdateRequestBody(updateCarParams))
                        .map { Pair(updateCarParams, it) }
            }
            .publish()
            .autoConnect()

    /**
     * Emits Unit when the service returned no update model, and updateCar turns this into an empty
     * Optional.
     */
    private val updateCarReady: Observable<Unit> = updateCarPipeline
            .filter { (_, updateCarResponseModel) -> updateCarResponseModel.isEmpty() }
            .toUnit()

    /**
     * On a present response, writes the numeric settings locally under the same remote id, taking
     * the values from the params rather than from any field of the response.
     */
    private val updateCarResultFlow: Observable<CarModel> = updateCarPipeline
            .filter { (_, updateCarResponseModel) -> updateCarResponseModel.isPresent() }
            .flatMap { (updateParams, _) ->
                mCarStoreFacade.createNumericCar(
                    remoteId = updateParams.remoteId,
                    gearNo = updateParams.gearNo,
                    gearRatio = updateParams.gearRatio,
                    transmission = updateParams.transmission,
                    tireAspectRatio = updateParams.tireAspectRatio,
                    rimDiameter = updateParams.rimDiameter,
                    tireWidth = updateParams.tireWidth,
                    mass = updateParams.mass,
                )
            }


    /**
     * Find a car by key properties, if it does not exist create it with generated/default values.
     */
    fun createCar(
        carId: Int?,
        brandName: String?,
        vehicleBrandId: Int?,
        modelName: String?,
        engineName: String?,
        carName: String?,
        gearNo: Int,
        gearRatio: Float,
        mass: Int,
        transmission: Int,
        registrationNumber: String?,
        rimDiameter: Float,
        tireAspectRatio: Int,
        tireWidth: Int,
        vin: String?
    ): Observable<Optional<CarModel>> {

        // Handing the emission to the ui scheduler instead of emitting inline gives the caller
        // time to subscribe to the returned stream first. The subject does not replay, so params
        // sent while nothing is subscribed are lost.
        mSchedulers.ui.postDelayed {
            createParamsSubject.onNext(
                GetOrCreateCarParams(
                carId = carId,
                brandName = brandName,
                vehicleBrandId = vehicleBrandId,
                modelName = modelName,
                engineName = engineName,
                carName = carName,
                gearNo = gearNo,
                gearRatio = gearRatio,
                mass = mass,
                transmission = transmission,
                registrationNumber = registrationNumber,
                rimDiameter = rimDiameter,
                tireAspectRatio = tireAspectRatio,
                tireWidth = tireWidth,
                vin = vin,
            ))
        }

        // Three outcomes merge into one stream: a car found locally, a car newly created and
        // stored, or an empty Optional when the create response is empty. The stream ends after
        // its one outcome, so a later call's car does not reach this caller.
        val result: Observable<Optional<CarModel>> = (
                createdCarModel
                .mergeWith(createCarResultFlow)
                .map { carModel -> mOptionalFactory.of(carModel) }
            ).mergeWith(createCarReady.mapTo(mOptionalFactory.empty()))

        return result.take(1)
    }

    /**
     * Sends new numeric settings for a car identified by its remote id and returns the locally
     * stored result, or an empty Optional when the service returns nothing. Unlike createCar, the
     * returned stream does not stop after one value, so while subscribed it also carries the
     * outcomes of later updateCar calls.
     */
    fun updateCar(
            remoteId: Int,
            gearNo: Int,
            gearRatio: Float,
            mass: Int,
            transmission: Int,
            rimDiameter: Float,
            tireAspectRatio: Int,
            tireWidth: Int
    ): Observable<Optional<CarModel>> {
        // Posted for the same reason as in createCar: the subject does not replay, so the caller
        // has to subscribe first.
        mSchedulers.ui.postDelayed {
            updateParamsSubject.onNext(
                UpdateCarParams(
                remoteId = remoteId,
                gearNo = gearNo,
                gearRatio = gearRatio,
                mass = mass,
                transmission = transmission,
                rimDiameter = rimDiameter,
                tireAspectRatio = tireAspectRatio,
                tireWidth = tireWidth,
            ))
        }

        val result = updateCarResultFlow
            .map { carModel -> mOptionalFactory.of(carModel) }
            .mergeWith(updateCarReady.mapTo(mOptionalFactory.empty()))

        return result
    }

    /**
     * Holds every createCar argument so that one value can travel through the create pipeline.
     * Nullable fields are passed on as they are, except that carName, engineName and modelName get
     * defaults along the way.
     */
    private data class GetOrCreateCarParams(
        val carId: Int?,
        val brandName: String?,
        val vehicleBrandId: Int?,
        val modelName: String?,
        val engineName: String?,
        val carName: String?,
        val gearNo: Int,
        val gearRatio: Float,
        val mass: Int,
        val transmission: Int,
        val registrationNumber: String?,
        val rimDiameter: Float,
        val tireAspectRatio: Int,
        val tireWidth: Int,
        val vin: String?,
    )

    /**
     * Holds the updateCar arguments. remoteId selects the car both in the service call and in the
     * local write.
     */
    private data class UpdateCarParams(
            val remoteId: Int,
            val gearNo: Int,
            val gearRatio: Float,
            val mass: Int,
            val transmission: Int,
            val rimDiameter: Float,
            val tireAspectRatio: Int,
            val tireWidth: Int,
    )

    /**
     * Request sent for a car that was not found locally. It is an inner class so that it can reach
     * mDriveSystemTranslator, and engine and model receive the truncated names rather than the raw
     * params.
     */
    private inner class CarCreateRequestBody(
        getOrCreateCarParams: GetOrCreateCarParams,
        private val normalizedEngine: String?,
        private val normalizedModel: String?,
        private val generatedName: String
    ) : CarCreateRequestModel {
        override val brand: String? = getOrCreateCarParams.brandName
        override val engine: String? = normalizedEngine
        override val model: String? = normalizedModel
        /**
         * power is never sent on create.
         */
        override val power: String? = null
        override val gearNo: Int = getOrCreateCarParams.gearNo
        override val gearRatio: Float = getOrCreateCarParams.gearRatio
        override val mass: Int = getOrCreateCarParams.mass
        /**
         * The transmission value goes through validateGear before it is sent.
         */
        override val trans: Int = mDriveSystemTranslator.validateGear(getOrCreateCarParams.transmission)
        /**
         * A name given by the caller wins. generatedName, built from the local car count, is used
         * only when carName is null.
         */
        override val name: String = getOrCreateCarParams.carName ?: generatedName
        override val registrationNumber: String? = getOrCreateCarParams.registrationNumber
        override val rimDiameter: Float = getOrCreateCarParams.rimDiameter
        override val tireAspectRatio: Int = getOrCreateCarParams.tireAspectRatio
        override val tireWidth: Int = getOrCreateCarParams.tireWidth
        override val vin: String? = getOrCreateCarParams.vin
    }

    /**
     * Update request that carries only the numeric settings. Brand, brand id, engine, model, name,
     * registration number and VIN are always null here.
     */
    private inner class CarUpdateRequestBody(
            updateParams: UpdateCarParams,
    ) : CarUpdateRequestModel {
        override val brand: String? = null
        override val brandId: Int? = null
        override val engine: String? = null
        override val model: String? = null
        override val gearNo: Int? = updateParams.gearNo
        override val gearRatio: Float? = updateParams.gearRatio
        override val mass: Int? = updateParams.mass
        /**
         * Uses the same validateGear step as the create body, so create and update pass the
         * transmission through the same mapping.
         */
        override val trans: Int? = mDriveSystemTranslator.validateGear(updateParams.transmission)
        override val name: String? = null
        override val registrationNumber: String? = null
        override val rimDiameter: Float? = updateParams.rimDiameter
        override val tireAspectRatio: Int? = updateParams.tireAspectRatio
        override val tireWidth: Int? = updateParams.tireWidth
        override val vin: String? = null
    }
}
