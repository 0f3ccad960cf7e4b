/*
 * Runs the screen flow that reads a dyno measurement from a device and saves it against a car.
 * Setter methods push user input into relays and subjects, and chains of Reaktive operators turn
 * that input into availability, success and failure streams for the UI. startMeasure starts a run
 * whose callbacks report progress and errors; on success it stores chart data, and the resulting
 * pending id lands in pendingMeasureId. Saving then takes one of two paths: savePendingResult
 * creates a car through createCar, while setResultId updates the selected car, and both continue
 * through createMeasurement and saveMeasurement. A car spec must be chosen with one of the select
 * methods first, because several steps read carModelValue with get().
 */
package unnamed
import unnamed.Failure as ProcedureException
import unnamed.CarFormProcessor as CarsProvider
import unnamed.GearMapper as MetricsCollector
import unnamed.MeasurementsApi2 as MeasurementSaver
import unnamed.SettingsRepository as Config
import unnamed.PerformanceRepository as PendingMeasurementResultStoreFacade

import unnamed.MeasurementFetcher as GetMeasurementProcedure
import com.badoo.reaktive.observable.merge as mergeStreams
import com.badoo.reaktive.observable.combineLatest as combineLatest4
import com.welvevia.dynoroad.core.utils.fold
import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.isPresent
import com.badoo.reaktive.subject.Subject
import com.badoo.reaktive.observable.doOnBeforeNext as doOnNext
import com.badoo.reaktive.observable.distinctUntilChanged as distinctValues
import com.badoo.reaktive.observable.subscribe as subscribeBy
import unnamed.VehicleEngineModel as SelectableItem

import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.observable.withLatestFrom
import unnamed.HwModel as CalibrationDevice

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.models.MeasurementsCreateResponseModel
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.WeakHolder
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.nullIfBlank
import com.badoo.reaktive.observable.observableOf
import com.badoo.reaktive.observable.Observable

/**
 * Takes all its stores and services as constructor arguments. measurementSettingsStoreFacade is
 * not kept as a field; it is used only to build settingsAvailability.
 */
class SaveVehicleDataViewModel(
    private val mAbort: AbortHandler,
    private val mCarStoreFacade: CarStoreFacade,
    private val mCarsProvider: CarsProvider,
    private val mDriveSystemTranslator: MetricsCollector,
    private val mGetMeasurementProcedure: GetMeasurementProcedure,
    private val mHwStoreFacade: HwStoreFacade,
    private val mLogger: Logger,
    private val mMeasurementResultStoreFacade: MeasurementResultStoreFacade,
    private val mMeasurementServiceFacade: MeasurementSaver,
    measurementSettingsStoreFacade: Config,
    private val mNormalizationTranslator: NormalizationTranslator,
    private val mOptionalFactory: OptionalFactory,
    private val mPendingMeasurementResultStoreFacade: PendingMeasurementResultStoreFacade,
    private val mSettingsStoreFacade: CalibrationStoreFacade,
    private val mTokenStoreFacade: Interceptor2,
    private val mVinValidator: ValuePredicate<String>
) {

    /**
     * Handle of the running measurement procedure. startMeasure sets it, and disposeMeasure and
     * the success and failure callbacks clear it, so null means no run is being tracked.
     */
    private var commandHandle: SequenceExecutor.CommandHandle? = null

    /**
     * SaveMeasurementMapper is handed this view model in createMeasurement; these accessors expose
     * the matching dependencies at internal visibility.
     */
    internal val abort: AbortHandler get() = mAbort
    internal val measurementService: MeasurementSaver get() = mMeasurementServiceFacade
    internal val optionalFactory: OptionalFactory get() = mOptionalFactory
    internal val normalizationTranslator: NormalizationTranslator get() = mNormalizationTranslator
    internal val driveSystemTranslator: MetricsCollector get() = mDriveSystemTranslator
    internal val logger: Logger get() = mLogger
    internal val carStore: CarStoreFacade get() = mCarStoreFacade

    /**
     * Pairs typed brand text with a picked brand. setBrandInput and setBrand each blank out the
     * other half, and createCar uses the picked brand whenever one is present.
     */
    private val brandInput: Relay<Pair<String, Optional<VehicleBrandModel>>> =
        Relays.create("" to mOptionalFactory.empty<VehicleBrandModel>())
    /**
     * Holds the selected spec with its normalization. It starts empty and is filled only by the
     * three select methods. The success callback reads it through value, and the update,
     * measurement and save chains follow it through switchMap.
     */
    private val carModelValue: Relay<Optional<CarAndMeasurementTechSpec>> =
        Relays.create(mOptionalFactory.empty<CarAndMeasurementTechSpec>())
    /**
     * Engine text-or-selection pair, kept the same way as brandInput; createCar reads it at index
     * 2 of its snapshot.
     */
    private val engineInput: Relay<Pair<String, Optional<SelectableItem>>> =
        Relays.create("" to mOptionalFactory.empty<SelectableItem>())
    /**
     * Set by startLoading and stopLoading; only true values reach loadingStartedObservable.
     */
    private val loadingState: Relay<Boolean> = Relays.create(false)
    /**
     * Receives errors only from GetMeasurementFailureCallback.
     */
    private val errorSubject: Subject<ProcedureException> = Subjects.create()
    /**
     * Holds the id of the chart data stored after a successful read. submitMeasure empties it, and
     * it gates both measureDataAvailability and saveEnabledObservable.
     */
    internal val pendingMeasureId: Relay<Optional<String>> = Relays.create(mOptionalFactory.empty<String>())
    /**
     * Carries progress values forwarded by GetMeasurementProgressCallback.
     */
    private val measureIndexSubject: Subject<Int> = Subjects.create()
    /**
     * confirmIntermediateCar sets this to present, and nothing in this class empties it again, so
     * once confirmed it keeps satisfying the second half of the save-enabled check.
     */
    private val intermediateCarInput: Relay<Optional<Unit>> = Relays.create(mOptionalFactory.empty<Unit>())
    /**
     * Model text-or-selection pair. createCar reads it at index 3, after the engine, even though
     * it is declared before it.
     */
    private val modelInput: Relay<Pair<String, Optional<VehicleModelModel>>> =
        Relays.create("" to mOptionalFactory.empty<VehicleModelModel>())
    /**
     * Read only by createCar, where a blank value becomes a null car name.
     */
    private val nameInput: Relay<String> = Relays.create("")
    /**
     * Fed by setVinInput and read only by createMeasurement, where it becomes the measurement
     * name. The VIN sent with a new car and checked for enabling save comes from vinText instead.
     */
    private val vinInput: Relay<String> = Relays.create("")
    /**
     * Carries a pending result id with the omitVehicleDetails flag that createCar receives.
     */
    private val pendingResultSelection: Subject<Pair<String, Boolean>> = Subjects.create()
    /**
     * Each value triggers createCar(false) through createdCar.
     */
    private val readyTrigger: Subject<Unit> = Subjects.create()
    /**
     * submitMeasure sets this to true, which starts the token lookup; the false from stopMeasuring
     * is filtered out there.
     */
    private val measuring: Relay<Boolean> = Relays.create(false)
    private val settingsTrigger: Subject<Unit> = Subjects.create()
    /**
     * Each id triggers a store lookup followed by the car-update save path.
     */
    private val resultIdInput: Subject<String> = Subjects.create()
    /**
     * Fed by setVinText. It is the VIN validated for saveEnabledObservable and the VIN sent by
     * createCar.
     */
    private val vinText: Relay<String> = Relays.create("")

    /**
     * Fires once per startLoading call. stopLoading's false is dropped, so no matching stop event
     * exists here.
     */
    val loadingStartedObservable: Observable<Unit> =
        loadingState.asObservable().filter { it }.mapToUnit()

    // Checks for a stored token each time a measurement is submitted
    private val tokenAvailability: Observable<Boolean> = measuring
        .filter { it }
        .switchMap { mTokenStoreFacade.getClientModels() }
        .map { it.isPresent() }
        .distinctValues()

    /**
     * distinctValues drops repeats. If two submits both find a token, only the first emits here; a
     * later missing result still reaches tokenMissingObservable.
     */
    val tokenAvailableObservable: Observable<Unit> = tokenAvailability.filter { it }.mapToUnit()

    val tokenMissingObservable: Observable<Unit> = tokenAvailability.filter { !it }.mapToUnit()

    /**
     * Emits true when the VIN is valid or the spec has a remote car, and a pending measurement or
     * a confirmed intermediate car also exists. Example: an Existing spec resolving to remote id
     * 12 with no pending id gives false; after confirmIntermediateCar it gives true even with
     * blank VIN text.
     */
    val saveEnabledObservable: Observable<Boolean> = combineLatest4(
        vinText,
        pendingMeasureId,
        carModelValue,
        intermediateCarInput
    ) { vinInput, optionalPendingMeasureId, optionalCarAndMeasurementTechSpec, optionalIntermediateCarToCreate ->
        val vinValid = mVinValidator.isValid(vinInput)
        // An empty spec or a spec whose remoteId is null counts as having no remote car; a Fresh
        // spec always has a null remoteId by default.
        val hasRemoteCar = optionalCarAndMeasurementTechSpec.fold({ it.carTechSpec.remoteId != null }, { false })
        (vinValid || hasRemoteCar) &&
            (optionalPendingMeasureId.isPresent() || optionalIntermediateCarToCreate.isPresent())
    }

    /**
     * True only when both a pending measurement id and a spec are present. Because submitMeasure
     * clears the id, each submit first emits false to measureDataMissingObservable, then true once
     * the success callback stores new data.
     */
    private val measureDataAvailability: Observable<Boolean> = combineLatest(
        pendingMeasureId,
        carModelValue
    ) { optionalPendingMeasureId, optionalCarAndMeasurementTechSpec ->
        optionalPendingMeasureId.isPresent() && optionalCarAndMeasurementTechSpec.isPresent()
    }.replay(1).autoConnect()

    val measureDataAvailableObservable: Observable<Unit> = measureDataAvailability.filter { it }.mapToUnit()

    val measureDataMissingObservable: Observable<Unit> = measureDataAvailability.filter { !it }.mapToUnit()

    /**
     * Calls updateCar with the spec's remote id and technical values each time the spec changes.
     * It requires a selected spec whose remoteId is non-null; otherwise the !! on remoteId throws.
     * It is cold, so each subscriber triggers its own update call.
     */
    private val updatedCarModel: Observable<Optional<CarModel>> =
        carModelValue.switchMap { optionalCarAndMeasurementTechSpec ->
            val techSpec = optionalCarAndMeasurementTechSpec.get().carTechSpec
            mCarsProvider.updateCar(
                techSpec.remoteId!!,
                techSpec.gearNo,
                techSpec.gearRatio,
                techSpec.massKg,
                techSpec.transmission,
                techSpec.wheelRimDiameterInches,
                techSpec.wheelAspectRatio,
                techSpec.wheelWidthMm
            )
        }

    val measureProgressObservable: Observable<Int> = measureIndexSubject.asObservable()

    /**
     * Emits the stored id each time pendingMeasureId becomes present, and logs it first.
     */
    val gotMeasureDataSuccessObservable: Observable<String> = pendingMeasureId
        .filter { it.isPresent() }
        .map { it.get() }
        .doOnNext { pendingMeasureId ->
            mLogger.logDebug(TAG, "gotMeasureDataSuccessObservable: got:$pendingMeasureId")
        }

    val errorStream: Observable<ProcedureException> = errorSubject

    /**
     * Looks up the pending result and carries the omit flag along. Replaying shares one store read
     * between the missing branch and the present branch.
     */
    private val pendingResultForSave: Observable<Pair<Optional<PendingMeasurementResult>, Boolean>> =
        pendingResultSelection.switchMap { (pendingResultId, omitVehicleDetails) ->
            mPendingMeasurementResultStoreFacade.getMeasurementResult(pendingResultId)
                .map { it to omitVehicleDetails }
        }.replay(1).autoConnect()

    private val pendingResultForSaveMissing: Observable<Unit> =
        pendingResultForSave.filter { !it.first.isPresent() }.mapToUnit()

    private val pendingResultToSave: Observable<Pair<PendingMeasurementResult, Boolean>> = pendingResultForSave
        .filter { it.first.isPresent() }
        .map { it.first.get() to it.second }

    /**
     * Creates a car for each found pending result. switchMap abandons a still-running creation if
     * another result is selected first.
     */
    private val carForPendingResult: Observable<Pair<PendingMeasurementResult, Optional<CarModel>>> =
        pendingResultToSave.switchMap { (pendingResult, omitVehicleDetails) ->
            createCar(omitVehicleDetails).map { pendingResult to it }
        }.replay(1).autoConnect()

    /**
     * Reports car creation failures on the pending-result path only; failures from reloadCars go
     * to saveFailedObservable instead.
     */
    val carCreationFailedObservable: Observable<Unit> =
        carForPendingResult.filter { !it.second.isPresent() }.mapToUnit()

    private val pendingResultWithCreatedCar: Observable<Pair<PendingMeasurementResult, CarModel>> =
        carForPendingResult
            .filter { it.second.isPresent() }
            .map { it.first to it.second.get() }

    /**
     * For each created car, builds the measurement from the current spec. A later spec selection
     * reruns createMeasurement for the same pending result and car.
     */
    private val measurementForCreatedCar:
        Observable<Triple<PendingMeasurementResult, CarModel, Optional<out MeasurementsCreateResponseModel>>> =
        pendingResultWithCreatedCar.switchMap { (pendingResult, carModel) ->
            carModelValue.switchMap { optionalCarAndMeasurementTechSpec ->
                createMeasurement(pendingResult, optionalCarAndMeasurementTechSpec.get(), CarModelIds.resolveId(carModel))
                    .map { Triple(pendingResult, carModel, it) }
            }
        }.replay(1).autoConnect()

    private val measurementForCreatedCarFailed: Observable<Unit> =
        measurementForCreatedCar.filter { !it.third.isPresent() }.mapToUnit()

    private val measurementForCreatedCarCreated:
        Observable<Triple<PendingMeasurementResult, CarModel, Optional<out MeasurementsCreateResponseModel>>> =
        measurementForCreatedCar.filter { it.third.isPresent() }

    /**
     * Builds a car from the current inputs on each reloadCars call, keeping all vehicle details
     * (omit flag false).
     */
    private val createdCar: Observable<Optional<CarModel>> =
        readyTrigger.switchMap { createCar(false) }.replay(1).autoConnect()

    private val carCreationFromInputFailed: Observable<Unit> = createdCar.filter { !it.isPresent() }.mapToUnit()

    private val carCreatedFromInput: Observable<CarModel> = createdCar
        .filter { it.isPresent() }
        .map { it.get() }

    /**
     * Store lookup for setResultId, replayed so the missing and found branches share one read.
     */
    private val pendingResultById: Observable<Optional<PendingMeasurementResult>> =
        resultIdInput.switchMap { pendingMeasurementResultId ->
            mPendingMeasurementResultStoreFacade.getMeasurementResult(pendingMeasurementResultId)
        }.replay(1).autoConnect()

    private val pendingResultByIdMissing: Observable<Unit> =
        pendingResultById.filter { !it.isPresent() }.mapToUnit()

    private val pendingResultFound: Observable<PendingMeasurementResult> = pendingResultById
        .filter { it.isPresent() }
        .map { it.get() }

    /**
     * Pairs the found result with the outcome of updatedCarModel. Subscribing here is what
     * actually issues the updateCar call.
     */
    private val carUpdateForPendingResult: Observable<Pair<PendingMeasurementResult, Optional<CarModel>>> =
        pendingResultFound.switchMap { pendingMeasurementResult ->
            updatedCarModel.map { pendingMeasurementResult to it }
        }.replay(1).autoConnect()

    val carUpdateFailedObservable: Observable<Unit> =
        carUpdateForPendingResult.filter { !it.second.isPresent() }.mapToUnit()

    private val pendingResultWithUpdatedCar: Observable<Pair<PendingMeasurementResult, CarModel>> =
        carUpdateForPendingResult
            .filter { it.second.isPresent() }
            .map { it.first to it.second.get() }

    /**
     * Same measurement step as measurementForCreatedCar, fed by the updated car instead of a newly
     * created one.
     */
    private val measurementForUpdatedCar:
        Observable<Triple<PendingMeasurementResult, CarModel, Optional<out MeasurementsCreateResponseModel>>> =
        pendingResultWithUpdatedCar.switchMap { (pendingResult, carModel) ->
            carModelValue.switchMap { optionalCarAndMeasurementTechSpec ->
                createMeasurement(pendingResult, optionalCarAndMeasurementTechSpec.get(), CarModelIds.resolveId(carModel))
                    .map { Triple(pendingResult, carModel, it) }
            }
        }.replay(1).autoConnect()

    private val measurementForUpdatedCarFailed: Observable<Unit> =
        measurementForUpdatedCar.filter { !it.third.isPresent() }.mapToUnit()

    private val measurementForUpdatedCarCreated:
        Observable<Triple<PendingMeasurementResult, CarModel, Optional<out MeasurementsCreateResponseModel>>> =
        measurementForUpdatedCar.filter { it.third.isPresent() }

    /**
     * Merges the missing-result cases from both save paths.
     */
    val pendingResultMissingObservable: Observable<Unit> =
        mergeStreams(pendingResultForSaveMissing, pendingResultByIdMissing)

    /**
     * Merges the successful measurements from both paths. switchMap drops the save of an older
     * measurement if a newer one arrives first, and a new spec emission reruns saveMeasurement for
     * the same measurement.
     */
    private val savedMeasurement: Observable<Triple<CarModel, Int, Boolean>> =
        mergeStreams(measurementForCreatedCarCreated, measurementForUpdatedCarCreated).switchMap { params ->
            val pendingResult = params.first
            val carModel = params.second
            // Safe to call get() here, because only measurements that passed the isPresent filter
            // reach this merge.
            val model = params.third.get()
            carModelValue.switchMap { optionalCarAndMeasurementTechSpec ->
                saveMeasurement(model, pendingResult, optionalCarAndMeasurementTechSpec.get(), mOptionalFactory.ofNullable(carModel))
            }.map { (savedId, saved) -> Triple(carModel, savedId, saved) }
        }

    /**
     * Waits for each emission of getSettings and re-emits the same triple without using the
     * settings value, so nothing is reported until the settings store emits.
     */
    val measurementSavedObservable: Observable<Triple<CarModel, Int, Boolean>> =
        savedMeasurement.switchMap { (carModel, savedId, saved) ->
            mSettingsStoreFacade.getSettings().map { Triple(carModel, savedId, saved) }
        }

    /**
     * Emits only cars made through reloadCars; cars created for pending results stay inside the
     * save chain.
     */
    val carCreatedObservable: Observable<CarModel> = carCreatedFromInput

    /**
     * Merges measurement failures from both paths with car creation failures from reloadCars.
     */
    val saveFailedObservable: Observable<Unit> =
        mergeStreams(measurementForCreatedCarFailed, measurementForUpdatedCarFailed, carCreationFromInputFailed)

    /**
     * replay(1) hands only the latest availability value to a late subscriber.
     */
    private val settingsAvailability: Observable<Boolean> = settingsTrigger
        .switchMap { measurementSettingsStoreFacade.getSettings() }
        .map { it.isPresent() }
        .replay(1)
        .autoConnect()

    val settingsAvailableObservable: Observable<Unit> = settingsAvailability.filter { it }.mapToUnit()

    val settingsMissingObservable: Observable<Unit> = settingsAvailability.filter { !it }.mapToUnit()

    /**
     * Only flips the flag used by the token check. It does not cancel the procedure;
     * disposeMeasure does that.
     */
    fun stopMeasuring() {
        measuring.accept(false)
    }

    fun startLoading() {
        loadingState.accept(true)
    }

    fun stopLoading() {
        loadingState.accept(false)
    }

    fun setVinInput(input: String) {
        vinInput.accept(input)
    }

    /**
     * Typing clears any picked brand. Example: after setBrand(b), setBrandInput("Foo") makes
     * createCar send "Foo" as the name and fall back to the spec's own brandId.
     */
    fun setBrandInput(input: String)   {
        brandInput.accept(input to mOptionalFactory.empty())
    }

    /**
     * Picking a brand blanks the typed text, so the brand's own name and brandId are used.
     */
    fun setBrand (brand : VehicleBrandModel) {
        brandInput.accept("" to mOptionalFactory.ofNullable(brand))
    }

    fun setModelInput(input: String)  {
        modelInput.accept(input to mOptionalFactory.empty())
    }

    fun setModel (model: VehicleModelModel) {
        modelInput.accept("" to mOptionalFactory.ofNullable(model))
    }

    fun setEngineInput(input: String)  {
        engineInput.accept(input to mOptionalFactory.empty())
    }

    fun setEngine (engine : SelectableItem) {
        engineInput.accept("" to mOptionalFactory.ofNullable(engine))
    }

    fun setNameInput(input: String) {
        nameInput.accept(input)
    }

    fun setVinText(input: String) {
        vinText.accept(input)
    }

    /**
     * The index is stored as the spec's normalization value.
     */
    fun selectCarModelSpec(carModel: CarModel, index: Int) {
        carModelValue.accept(
            mOptionalFactory.ofNullable(CarAndMeasurementTechSpec(CarTechSpec.Existing(carModel), index))
        )
    }

    /**
     * The arguments are passed to Adjusted by position, in a different order from this method's
     * parameters, so keep both lists aligned when editing.
     */
    fun selectAdjustedCarModelSpec(
        carModel: CarModel,
        massKg: Int,
        gearNo: Int,
        gearRatio: Float,
        transmission: Int,
        wheelAspectRatio: Int,
        wheelRimDiameterInches: Float,
        wheelWidthMm: Int,
        normalization: Int
    ) {
        val adjusted = CarTechSpec.Adjusted(
            carModel,
            massKg,
            gearNo,
            gearRatio,
            wheelWidthMm,
            wheelAspectRatio,
            wheelRimDiameterInches,
            transmission
        )
        carModelValue.accept(mOptionalFactory.ofNullable(CarAndMeasurementTechSpec(adjusted, normalization)))
    }

    /**
     * Cancels the tracked run if there is one. A second call, or a call with no run, finds null
     * and does nothing.
     */
    fun disposeMeasure() {
        commandHandle?.cancel()
        commandHandle = null
    }

    /**
     * Starts the token check and clears any earlier pending id, so save and measure-data
     * availability drop until a new read succeeds.
     */
    fun submitMeasure() {
        measuring.accept(true)
        pendingMeasureId.accept(mOptionalFactory.empty())
    }

    /**
     * Fresh specs carry no remoteId or brandId, so the update path cannot be used with them, and
     * createCar sends a brandId only when a brand was picked.
     */
    fun selectFreshCarSpec(
        carName: String?,
        massKg: Int,
        gearNo: Int,
        gearRatio: Float,
        normalization: Int,
        transmission: Int,
        wheelAspectRatio: Int,
        wheelRimDiameterInches: Float,
        wheelWidthMm: Int
    ) {
        val fresh = CarTechSpec.Fresh(
            carName,
            gearNo,
            gearRatio,
            massKg,
            transmission,
            wheelAspectRatio,
            wheelRimDiameterInches,
            wheelWidthMm
        )
        carModelValue.accept(mOptionalFactory.ofNullable(CarAndMeasurementTechSpec(fresh, normalization)))
    }

    fun startMeasure(
        selectedDevice: CalibrationDevice,
        getMeasure: DynoReadResult.DynoReadSuccess,
        index: Int
    ) {
        // Keeps the handle so disposeMeasure can cancel the run. The callbacks reach this view
        // model only through WeakHolder and do nothing once getReference returns null.
        commandHandle = mGetMeasurementProcedure.start(
            selectedDevice.rawKey,
            getMeasure,
            GetMeasurementProgressCallback(this),
            GetMeasurementSuccessCallback(this, getMeasure, index),
            GetMeasurementFailureCallback(this)
        )
    }

    fun confirmIntermediateCar() {
        intermediateCarInput.accept(mOptionalFactory.ofNullable(Unit))
    }

    /**
     * The false flag keeps the brand, model, engine, name and VIN inputs in the new car.
     */
    fun savePendingResult(pendingResultId: String) {
        pendingResultSelection.accept(pendingResultId to false)
    }

    fun savePendingResultWithoutDetails(pendingResultId: String) {
        pendingResultSelection.accept(pendingResultId to true)
    }

    /**
     * Despite its name, this does not reload anything: it triggers createCar(false) from the
     * current inputs, with the result on carCreatedObservable or saveFailedObservable.
     */
    fun reloadCars() {
        readyTrigger.accept(Unit)
    }

    fun setResultId(resultId: String) {
        resultIdInput.accept(resultId)
    }

    /**
     * Each call runs a fresh settings lookup; only the latest answer is replayed to subscribers.
     */
    fun requestSettings() {
        settingsTrigger.accept(Unit)
    }

    // When omitVehicleDetails is set, the brand, model, engine, name and VIN inputs are not sent
    @Suppress("UNCHECKED_CAST")
    private fun createCar(omitVehicleDetails: Boolean): Observable<Optional<CarModel>> =
        observableOf(Unit)
            .withLatestFrom(listOf(brandInput, carModelValue, engineInput, modelInput, nameInput, vinText)) { _, values ->
                values
            }
            .switchMap { params ->
                val (brandText, brand) = params[0] as Pair<String, Optional<VehicleBrandModel>>
                // The indices follow the withLatestFrom list order: brand 0, spec 1, engine 2,
                // model 3, name 4, vinText 5. A cast to the wrong index fails only at runtime.
                val carAndSpec = (params[1] as Optional<CarAndMeasurementTechSpec>).get()
                val (modelText, model) = params[3] as Pair<String, Optional<VehicleModelModel>>
                val (engineText, engine) = params[2] as Pair<String, Optional<SelectableItem>>
                val techSpec = carAndSpec.carTechSpec
                val remoteId = techSpec.remoteId
                // A picked brand wins over typed text, and blank text becomes null. Example: no
                // pick with text "" gives null, while a pick named "X" gives "X" whatever was
                // typed.
                val brandName = brand.fold({ it.name }, { brandText }).nullIfBlank()
                val brandId = brand.fold({ it.brandId }, { techSpec.brandId })
                val modelName = model.fold({ it.name }, { modelText }).nullIfBlank()
                val engineName = engine.fold({ it.fullName }, { engineText }).nullIfBlank()
                val name = (params[4] as String).nullIfBlank()
                val vin = (params[5] as String).nullIfBlank()
                // Technical values and the remote id are always sent; only the descriptive fields
                // and the VIN become null when the omit flag is set.
                mCarsProvider.createCar(
                    remoteId,
                    if (omitVehicleDetails) null else brandName,
                    if (omitVehicleDetails) null else brandId,
                    if (omitVehicleDetails) null else modelName,
                    if (omitVehicleDetails) null else engineName,
                    techSpec.carName,
                    techSpec.gearNo,
                    techSpec.gearRatio,
                    techSpec.massKg,
                    techSpec.transmission,
                    if (omitVehicleDetails) null else name,
                    techSpec.wheelRimDiameterInches,
                    techSpec.wheelAspectRatio,
                    techSpec.wheelWidthMm,
                    if (omitVehicleDetails) null else vin
                )
            }

    /**
     * Names the measurement from vinInput, falling back to the car's measurement count. Example:
     * blank input with 3 stored measurements gives "3". A new vinInput value or a new device
     * emission rebuilds the measurement through SaveMeasurementMapper; carId may be null.
     */
    internal fun createMeasurement(
        pendingResult: PendingMeasurementResult,
        carAndSpec: CarAndMeasurementTechSpec,
        carId: Int?
    ): Observable<Optional<out MeasurementsCreateResponseModel>> =
        mMeasurementResultStoreFacade.countMeasurements(carId)
            .switchMap { count -> vinInput.map { input -> input.ifBlank { count.toString() } } }
            .switchMap { name ->
                mHwStoreFacade.observeDevice().switchMap { device ->
                    SaveMeasurementMapper(pendingResult, carAndSpec, carId, this, name)(device)
                }
            }

    /**
     * The Boolean pairs the saved id with whether it is synchronized: an offline save has no
     * server id, and the store reports its row as new. The car id is null when
     * carModel is empty.
     */
    internal fun saveMeasurement(
        model: MeasurementsCreateResponseModel,
        pendingResult: PendingMeasurementResult,
        carAndSpec: CarAndMeasurementTechSpec,
        carModel: Optional<CarModel>
    ): Observable<Pair<Int, Boolean>> {
        val measurementResultStore = mMeasurementResultStoreFacade
        val id = model.id
        val car = carModel.orNull()
        // The store's savedAsNew flag is inverted. Example: (7, true) becomes (7, false), meaning
        // row 7 is not synchronized. model.name must be non-null, or the !! throws.
        return measurementResultStore.createMeasurement(
            id,
            pendingResult,
            if (car != null) CarModelIds.resolveId(car) else null,
            model.name!!,
            carAndSpec.normalization,
            carAndSpec.carTechSpec.transmission,
            model.serialNumber
        )
            .map { (savedId, savedAsNew) -> savedId to !savedAsNew }
            .switchMap { saved -> observableOf(saved) }
    }

    /**
     * normalization holds either the index from selectCarModelSpec or the normalization argument
     * of the other select methods.
     */
    data class CarAndMeasurementTechSpec(val carTechSpec: CarTechSpec, val normalization: Int)

    /**
     * Three spec variants: one wraps an existing car, one overrides its values, and one holds
     * values for a car not yet stored. Consumers read only these abstract values.
     */
    sealed class CarTechSpec {
        abstract val brandId: Int?
        abstract val carModel: CarModel?
        abstract val carName: String?
        abstract val gearNo: Int
        abstract val gearRatio: Float
        abstract val massKg: Int
        abstract val remoteId: Int?
        abstract val transmission: Int
        abstract val wheelAspectRatio: Int
        abstract val wheelRimDiameterInches: Float
        abstract val wheelWidthMm: Int

        /**
         * Includes every abstract value, so logs show the spec as consumers see it, including
         * carModel.
         */
        override fun toString(): String =
            "${this::class.simpleName}{brandId=$brandId,carModel=$carModel,carName=$carName,gearNo=$gearNo," +
                "gearRatio=$gearRatio,massKg=$massKg,remoteId=$remoteId,transmission=$transmission," +
                "wheelAspectRatio=$wheelAspectRatio,wheelRimDiameterInches=$wheelRimDiameterInches," +
                "wheelWidthMm=$wheelWidthMm}"

        // Existing car model with the given values replacing the ones that differ
        class Adjusted(
            carModel: CarModel,
            massKg: Int,
            gearNo: Int,
            gearRatio: Float,
            wheelWidthMm: Int,
            wheelAspectRatio: Int,
            wheelRimDiameterInches: Float,
            transmission: Int
        ) : CarTechSpec() {
            /**
             * Inside this initializer, carModel names the constructor parameter, not the property.
             * Each field is copied only if it differs. Example: same mass but gearNo 5 instead of
             * 4 gives one copy with gearNo 5.
             */
            override val carModel: CarModel = carModel
                .let { if (carModel.massKg != massKg) it.copy(massKg = massKg) else it }
                .let { if (carModel.gearNo != gearNo) it.copy(gearNo = gearNo) else it }
                .let { if (carModel.gearRatio != gearRatio) it.copy(gearRatio = gearRatio) else it }
                .let { if (carModel.wheelWidthMm != wheelWidthMm) it.copy(wheelWidthMm = wheelWidthMm) else it }
                .let {
                    if (carModel.wheelAspectRatio != wheelAspectRatio) it.copy(wheelAspectRatio = wheelAspectRatio) else it
                }
                .let {
                    if (carModel.wheelRimDiameterInches != wheelRimDiameterInches) {
                        it.copy(wheelRimDiameterInches = wheelRimDiameterInches)
                    } else {
                        it
                    }
                }
                .let { if (carModel.transmission != transmission) it.copy(transmission = transmission) else it }

            /**
             * These getters read the adjusted property. The seven technical fields are each either
             * equal to a non-null argument or replaced by one, so their !! never meets null.
             */
            override val brandId: Int? get() = carModel.vehicleBrandId

            override val carName: String? get() = carModel.name

            override val massKg: Int get() = carModel.massKg!!

            override val gearNo: Int get() = carModel.gearNo!!

            override val gearRatio: Float get() = carModel.gearRatio!!

            override val remoteId: Int? get() = CarModelIds.resolveId(carModel)

            override val transmission: Int get() = carModel.transmission!!

            override val wheelAspectRatio: Int get() = carModel.wheelAspectRatio!!

            override val wheelRimDiameterInches: Float get() = carModel.wheelRimDiameterInches!!

            override val wheelWidthMm: Int get() = carModel.wheelWidthMm!!
        }

        /**
         * remoteId and brandId default to null, and carModel stays null unless one is supplied.
         */
        data class Fresh(
            override val carName: String?,
            override val gearNo: Int,
            override val gearRatio: Float,
            override val massKg: Int,
            override val transmission: Int,
            override val wheelAspectRatio: Int,
            override val wheelRimDiameterInches: Float,
            override val wheelWidthMm: Int,
            override val carModel: CarModel? = null,
            override val brandId: Int? = null,
            override val remoteId: Int? = null
        ) : CarTechSpec()

        /**
         * Passes every value straight through from the wrapped car.
         */
        class Existing(
            private val mCarModel: CarModel
        ) : CarTechSpec() {

            override val brandId: Int? get() = mCarModel.vehicleBrandId

            override val carModel: CarModel get() = mCarModel

            override val carName: String? get() = mCarModel.name

            /**
             * Each !! getter throws if the wrapped car lacks that field, so selectCarModelSpec
             * expects a car with complete technical data.
             */
            override val massKg: Int get() = mCarModel.massKg!!

            override val gearNo: Int get() = mCarModel.gearNo!!

            override val gearRatio: Float get() = mCarModel.gearRatio!!

            override val remoteId: Int? get() = CarModelIds.resolveId(mCarModel)

            override val transmission: Int get() = mCarModel.transmission!!

            override val wheelAspectRatio: Int get() = mCarModel.wheelAspectRatio!!

            override val wheelRimDiameterInches: Float get() = mCarModel.wheelRimDiameterInches!!

            override val wheelWidthMm: Int get() = mCarModel.wheelWidthMm!!
        }
    }

    /**
     * Log tag shared by the callbacks.
     */
    private companion object {
        const val TAG = "SaveVehicleDataViewModel"
    }

    /**
     * Ends the run: clears the handle, logs the cause and forwards it to errorStream.
     */
    private class GetMeasurementFailureCallback(parent: SaveVehicleDataViewModel) : (ProcedureException) -> Unit {
        private val mParent = WeakHolder(parent)

        override fun invoke(cause: ProcedureException) {
            val viewModel = mParent.getReference()
            if (viewModel != null) {
                viewModel.commandHandle = null
                viewModel.mLogger.logDebug(TAG, "GetMeasurementFailureCallback(_): $cause")
                viewModel.errorSubject.accept(cause)
            }
        }
    }

    /**
     * Forwards each progress value to measureProgressObservable while the view model is still
     * reachable.
     */
    private class GetMeasurementProgressCallback(parent: SaveVehicleDataViewModel) : (Int) -> Unit {
        private val mParent = WeakHolder(parent)

        override fun invoke(progress: Int) {
            val viewModel = mParent.getReference()
            if (viewModel != null) {
                viewModel.measureIndexSubject.accept(progress)
            }
        }
    }

    /**
     * Receives the read data together with the dyno result and index given to startMeasure.
     */
    private class GetMeasurementSuccessCallback(
        parent: SaveVehicleDataViewModel,
        private val mGetMeasure: DynoReadResult.DynoReadSuccess,
        private val mIndex: Int
    ) : (GetMeasurementProcedure.MeasurementData) -> Unit {
        private val mParent = WeakHolder(parent)

        override fun invoke(data: GetMeasurementProcedure.MeasurementData) {
            val viewModel = mParent.getReference()
            if (viewModel != null) {
                viewModel.commandHandle = null
                viewModel.mLogger.logInfo(TAG, "GetMeasurementSuccessCallback(_,$mGetMeasure,$mIndex): got data:$data")

                // The spec is read when the data arrives, not when the run started, so changing
                // the selection mid-run changes the values stored; an empty spec reaches get()
                // here.
                val spec = viewModel.carModelValue.value.get().carTechSpec
                // Splits the raw chunks into parallel lists of data and CRCs in chunk order. The
                // stored result's id is pushed into pendingMeasureId, which drives the
                // measure-data and save-enabled streams.
                viewModel.mPendingMeasurementResultStoreFacade.fetchChartData(
                    spec.massKg,
                    spec.gearNo,
                    spec.gearRatio,
                    data.chartData,
                    data.rawData.chunks.map { it.data },
                    data.rawData.chunks.map { it.crc },
                    data.rawData.crc,
                    mGetMeasure,
                    mIndex,
                    spec.wheelAspectRatio,
                    spec.wheelRimDiameterInches,
                    spec.wheelWidthMm
                ).subscribeBy(onNext = { pendingMeasureId ->
                    viewModel.pendingMeasureId.accept(viewModel.mOptionalFactory.ofNullable(pendingMeasureId))
                })
            }
        }
    }
}
