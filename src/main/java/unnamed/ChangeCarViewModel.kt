/*
 * Backs a form for editing a saved car, built from Reaktive subjects and streams that turn typed
 * text, picked suggestions and a save trigger into suggestion lists, save permission flags and
 * result signals. The setters push values into subjects. The debounced brand, model and engine
 * streams fetch suggestions, and the model and engine lookups use the latest brand.
 * populateFromCar supplies the baseline car that the change check compares against. On each
 * refresh, the current inputs are normalized, sent as an update, stored as a local car, and pushed
 * back as the new baseline.
 */
package unnamed
import com.badoo.reaktive.subject.behavior.BehaviorSubject as behaviorSubject
import com.badoo.reaktive.subject.replay.ReplaySubject as replaySubject
import com.badoo.reaktive.subject.publish.PublishSubject as signalSubject

import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.fold
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.debounce
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.skip
import com.badoo.reaktive.observable.subscribeOn
import com.badoo.reaktive.observable.withLatestFrom
import com.welvevia.dynoroad.core.rest.models.CarUpdateRequestModel
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Tuple4
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.toUnit
import com.badoo.reaktive.observable.Observable

/**
 * Nothing derived from the car is emitted until populateFromCar has run, because carSubject has no
 * initial value and the combining streams wait for it.
 */
class ChangeCarViewModel(
    private val mCarStoreFacade: CarDataSource,
    private val mCarsServiceFacade: CarsRepository,
    private val mOptionalFactory: OptionalFactory,
    schedulers: AppSchedulers,
    private val mValidationRulesRepository: SettingsSource,
    private val mVehiclesProvider: VehicleSelectionRepository,
    private val mVinValidator: ValuePredicate<String>
) {
    /**
     * Save trigger with no stored value, so a trigger sent before every input has a value is
     * dropped by withLatestFrom.
     */
    private val saveSignal =
        signalSubject<Unit>()
    /**
     * The text subjects replay one value but have no default, so streams combining them stay
     * silent until each has been set once.
     */
    private val nameSubject =
        replaySubject<String>(1)
    private val brandSubject =
        replaySubject<String>(1)
    /**
     * Holds the picked suggestion separately from the typed text, starting empty; the text setters
     * clear it so a stale pick never outlives an edit.
     */
    private val brandSelection =
        behaviorSubject(mOptionalFactory.empty<VehicleBrandModel>())
    private val modelSubject =
        replaySubject<String>(1)
    private val modelSelection =
        behaviorSubject(mOptionalFactory.empty<VehicleModel>())
    private val engineSubject =
        replaySubject<String>(1)
    private val engineSelection =
        behaviorSubject(mOptionalFactory.empty<VehicleEngineModel>())
    /**
     * Starts at "", so a car without a VIN still lets the combining streams emit.
     */
    private val vinSubject =
        behaviorSubject("")
    private val registrationNumberSubject =
        behaviorSubject("")
    /**
     * Decides which of the two save flags can be true: canSaveCar needs it true and canSaveNewCar
     * needs it false.
     */
    private val flagSubject =
        behaviorSubject(false)
    /**
     * Baseline car for the change check and the update target; it is replaced after each
     * successful save.
     */
    private val carSubject =
        replaySubject<CarModel>(1)

    // The first value comes from populateFromCar and is skipped
    private val brandInputStream =
        brandSubject.skip(1L).debounce(300L, schedulers.computation).replay(1).autoConnect()
    /**
     * An empty debounced brand text fires this instead of a lookup.
     */
    val brandInputClearedSignal: Observable<Unit> =
        brandInputStream.filter { it.isEmpty() }.toUnit()
    /**
     * Replayed and shared, so the changed signal and the lookup subscribe to one debounced source.
     */
    private val nonEmptyBrandInput =
        brandInputStream.filter { it.isNotEmpty() }.replay(1).autoConnect()
    val brandInputChangedSignal: Observable<Unit> =
        nonEmptyBrandInput.toUnit()
    /**
     * Shares one lookup per input across all subscribers; the result is an optional list, whose
     * empty case goes to the empty signal and whose present case goes to brandSuggestions.
     */
    private val brandSuggestionsStream =
        nonEmptyBrandInput.flatMap { brandInput ->
            mVehiclesProvider.fetchBrands(brandInput)
        }.replay(1).autoConnect()
    val brandSuggestionsEmptySignal: Observable<Unit> =
        brandSuggestionsStream.filter { it.isEmpty() }.toUnit()
    val brandSuggestions: Observable<List<VehicleBrandModel>> =
        brandSuggestionsStream.filter { it.isPresent() }.map { it.get() }

    /**
     * As with the brand stream, the first value is dropped, and later text is passed on only after
     * 300 ms without another change. For example, "A", "Au" and "Aud" typed quickly emit only
     * "Aud".
     */
    private val engineInputStream =
        engineSubject.skip(1L).debounce(300L, schedulers.computation).replay(1).autoConnect()
    val engineInputClearedSignal: Observable<Unit> =
        engineInputStream.filter { it.isEmpty() }.toUnit()
    private val nonEmptyEngineInput =
        engineInputStream.filter { it.isNotEmpty() }.replay(1).autoConnect()
    val engineInputChangedSignal: Observable<Unit> =
        nonEmptyEngineInput.toUnit()
    /**
     * Reads the brand at the moment the engine text arrives. The brand name is the picked brand's
     * name if there is one, otherwise the typed brand text, and the brand id is sent only when a
     * brand was picked.
     */
    private val engineSuggestionsStream =
        nonEmptyEngineInput.withLatestFrom(
            brandSubject,
            brandSelection
        ) { engineInput: String, brandInput: String, brandSelection: Optional<VehicleBrandModel> ->
            Triple(engineInput, brandInput, brandSelection)
        }.flatMap { (engineInput, brandInput, brandSelection) ->
            mVehiclesProvider.fetchEngines(
                brandSelection.fold({ brand -> brand.name }, { brandInput }),
                brandSelection.orNull()?.brandId,
                engineInput
            )
        }.replay(1).autoConnect()
    /**
     * Fires when the lookup returns an empty optional; present lists go to engineSuggestions.
     */
    val engineSuggestionsEmptySignal: Observable<Unit> =
        engineSuggestionsStream.filter { it.isEmpty() }.toUnit()
    val engineSuggestions: Observable<List<VehicleEngineModel>> =
        engineSuggestionsStream.filter { it.isPresent() }.map { it.get() }

    /**
     * The same debounce and first-value skip as for brand and engine.
     */
    private val modelInputStream =
        modelSubject.skip(1L).debounce(300L, schedulers.computation).replay(1).autoConnect()
    val modelInputClearedSignal: Observable<Unit> =
        modelInputStream.filter { it.isEmpty() }.toUnit()
    private val nonEmptyModelInput =
        modelInputStream.filter { it.isNotEmpty() }.replay(1).autoConnect()
    val modelInputChangedSignal: Observable<Unit> =
        nonEmptyModelInput.toUnit()
    /**
     * Uses the same brand resolution as the engine lookup, so model suggestions follow a picked
     * brand.
     */
    private val modelSuggestionsStream =
        nonEmptyModelInput.withLatestFrom(
            brandSubject,
            brandSelection
        ) { modelInput: String, brandInput: String, brandSelection: Optional<VehicleBrandModel> ->
            Triple(modelInput, brandInput, brandSelection)
        }.flatMap { (modelInput, brandInput, brandSelection) ->
            mVehiclesProvider.fetchModels(
                brandSelection.fold({ brand -> brand.name }, { brandInput }),
                brandSelection.orNull()?.brandId,
                modelInput
            )
        }.replay(1).autoConnect()
    val modelSuggestionsEmptySignal: Observable<Unit> =
        modelSuggestionsStream.filter { it.isEmpty() }.toUnit()
    val modelSuggestions: Observable<List<VehicleModel>> =
        modelSuggestionsStream.filter { it.isPresent() }.map { it.get() }

    /**
     * Recomputed on every change to any of the nine inputs. The first emission comes only after
     * all of them have a value.
     */
    val canSaveCar: Observable<Boolean> =
        combineLatest(
            nameSubject,
            brandSubject,
            brandSelection,
            modelSubject,
            engineSubject,
            registrationNumberSubject,
            vinSubject,
            carSubject,
            flagSubject
        ) { nameInput: String, brandInput: String, _: Optional<VehicleBrandModel>, modelInput: String,
            engineInput: String, registrationNumberInput: String, vinInput: String, carSelected: CarModel,
            b: Boolean ->
            val nameAndVinValid = isNameAndVinValid(nameInput, vinInput)
            // For example, with a baseline car named "Golf" that has a null brand, and inputs
            // "Golf" and "", this is false; typing "Golf2" makes it true.
            val changed = isChangedFromCar(
                nameInput,
                brandInput,
                modelInput,
                engineInput,
                registrationNumberInput,
                vinInput,
                carSelected
            )
            // Needs the flag set; otherwise this stays false even for valid, changed input.
            nameAndVinValid && changed && b
        }

    /**
     * Same inputs and checks as canSaveCar, with the flag condition inverted, so the two are never
     * true together.
     */
    val canSaveNewCar: Observable<Boolean> =
        combineLatest(
            nameSubject,
            brandSubject,
            brandSelection,
            modelSubject,
            engineSubject,
            registrationNumberSubject,
            vinSubject,
            carSubject,
            flagSubject
        ) { nameInput: String, brandInput: String, _: Optional<VehicleBrandModel>, modelInput: String,
            engineInput: String, registrationNumberInput: String, vinInput: String, carSelected: CarModel,
            b: Boolean ->
            val nameAndVinValid = isNameAndVinValid(nameInput, vinInput)
            val changed = isChangedFromCar(
                nameInput,
                brandInput,
                modelInput,
                engineInput,
                registrationNumberInput,
                vinInput,
                carSelected
            )
            // False whenever the flag is true.
            nameAndVinValid && changed && !b
        }

    // The inputs arrive in the order of the list below
    private val changeParamsStream =
        saveSignal.withLatestFrom(
            listOf(
                nameSubject,
                brandSubject,
                brandSelection,
                modelSubject,
                modelSelection,
                engineSubject,
                engineSelection,
                registrationNumberSubject,
                vinSubject
            )
        ) { _: Unit, inputs: List<Any> ->
            val name = inputs[0] as String
            val brandInput = inputs[1] as String
            // The unchecked casts depend on the list order above; changing that order breaks these
            // indexes.
            val brandSelection = inputs[2] as Optional<VehicleBrandModel>
            val modelInput = inputs[3] as String
            val modelSelection = inputs[4] as Optional<VehicleModel>
            val engineInput = inputs[5] as String
            val engineSelection = inputs[6] as Optional<VehicleEngineModel>
            val registrationNumber = inputs[7] as String
            val vin = inputs[8] as String
            // For each of brand, model and engine, a picked item's name wins over the typed text.
            // The engine uses fullName.
            ChangeCarParams(
                name,
                brandSelection.fold({ brand -> brand.name }, { brandInput }),
                brandSelection.orNull()?.brandId,
                modelSelection.fold({ model -> model.name }, { modelInput }),
                engineSelection.fold({ engine -> engine.fullName }, { engineInput }),
                registrationNumber,
                vin
            )
        }

    /**
     * Runs the steps in order for each save: normalize the engine name, then the model name, then
     * send the update for the baseline car's resolved id. The result is shared so the failure and
     * success branches reuse one request.
     */
    private val updateResultStream =
        changeParamsStream.withLatestFrom(carSubject) { changeCarParams: ChangeCarParams, selectedCar: CarModel ->
            changeCarParams to selectedCar
        }.flatMap { (changeCarParams, selectedCar) ->
            mValidationRulesRepository.truncateEngine(changeCarParams.engineName)
                .map { normalizedEngineName -> Triple(changeCarParams, selectedCar, normalizedEngineName) }
        }.flatMap { (changeCarParams, selectedCar, normalizedEngineName) ->
            mValidationRulesRepository.truncateModel(changeCarParams.modelName)
                .map { normalizedModelName ->
                    Tuple4(changeCarParams, selectedCar, normalizedEngineName, normalizedModelName)
                }
        }.flatMap { (changeCarParams, selectedCar, normalizedEngineName, normalizedModelName) ->
            mCarsServiceFacade.updateCar(
                selectedCar.resolveId(),
                CarUpdateRequest(changeCarParams, normalizedEngineName, normalizedModelName)
            ).map { updatedCarModel -> Triple(changeCarParams, selectedCar.resolveId(), updatedCarModel) }
        }.replay(1).autoConnect()

    /**
     * An empty optional from updateCar counts as a failed save.
     */
    val saveFailedSignal: Observable<Unit> =
        updateResultStream.filter { (_, _, updatedCarModel) -> updatedCarModel.isEmpty() }.toUnit()

    // Sync status of the selected car; 2 when no syncable entry matches it
    private val syncStatusStream =
        mCarStoreFacade.getCars()
            .subscribeOn(schedulers.computation)
            .withLatestFrom(carSubject) { syncableModels: List<CarModel>, carSelected: CarModel ->
                syncableModels to carSelected
            }
            .map { (syncableModels, carSelected) ->
                syncableModels.filter {
                    // Matches by local id, or by remote id when the baseline car has one.
                    it.id == carSelected.id || (carSelected.remoteId != null && it.remoteId == carSelected.remoteId)
                }
            }
            .map { syncableModels -> syncableModels.firstOrNull()?.syncStatus ?: 2 }
            .subscribeOn(schedulers.computation)
            .distinctUntilChanged()

    /**
     * Drops value 2, which includes the fallback for no match. Because of distinctUntilChanged, it
     * fires only when the status changes.
     */
    val carNotSyncedSignal: Observable<Unit> =
        syncStatusStream.filter { it != 2 }.toUnit()

    /**
     * Keeps only present update results and unwraps them, passing the brand logo on to the local
     * write.
     */
    private val uniqueUpdateResults =
        updateResultStream.filter { (_, _, updatedCarModel) -> updatedCarModel.isPresent() }
            .map { (changeCarParams, carId, updatedCarModel) ->
                Triple(changeCarParams, carId, updatedCarModel.get())
            }

    /**
     * Stores the saved values locally, using the brand logo from the server response. It then
     * makes the stored car the new baseline, so the change check compares against what was just
     * saved.
     */
    private val refreshedCarsStream =
        uniqueUpdateResults.flatMap { (changeCarParams, carId, model) ->
            mCarStoreFacade.createTextCar(
                carId,
                changeCarParams.name,
                changeCarParams.brandName,
                model.brandLogoBase64,
                changeCarParams.modelName,
                changeCarParams.engineName,
                changeCarParams.registrationNumber,
                changeCarParams.vehicleBrandId,
                changeCarParams.vin
            )
        }.map { refreshedCarModel ->
            carSubject.accept(refreshedCarModel)
        }

    /**
     * Emits Unit once the refreshed car has been accepted into carSubject.
     */
    val saveSucceedSignal: Observable<Unit> =
        refreshedCarsStream

    /**
     * Resolved field values for one save, built from picks or typed text.
     */
    private data class ChangeCarParams(
        val name: String,
        val brandName: String,
        val vehicleBrandId: Int?,
        val modelName: String,
        val engineName: String,
        val registrationNumber: String?,
        val vin: String?
    )

    /**
     * Maps the resolved values and normalized names onto the request interface. Gear, tire, rim,
     * transmission and mass are left null.
     */
    private class CarUpdateRequest(changeParam: ChangeCarParams, engine: String, model: String) :
        CarUpdateRequestModel {
        override val name: String = changeParam.name

        override val brand: String = changeParam.brandName

        override val brandId: Int? = changeParam.vehicleBrandId

        override val model: String = model

        override val engine: String = engine

        override val vin: String? = changeParam.vin

        override val registrationNumber: String? = changeParam.registrationNumber

        /**
         * The mutable technical fields start null and are never set here.
         */
        override var gearRatio: Float? = null

        override var gearNo: Int? = null

        override var tireWidth: Int? = null

        override var tireAspectRatio: Int? = null

        override var rimDiameter: Float? = null

        override var trans: Int? = null

        override var mass: Int? = null
    }

    /**
     * Clears both the text and the pick. After the debounce, the empty text raises
     * modelInputClearedSignal instead of a lookup.
     */
    fun clearModel() {
        modelSubject.accept("")
        modelSelection.accept(mOptionalFactory.empty())
    }

    fun clearEngine() {
        engineSubject.accept("")
        engineSelection.accept(mOptionalFactory.empty())
    }

    /**
     * The only sender to saveSignal, so each call starts the whole save chain.
     */
    fun refresh() {
        saveSignal.accept(Unit)
    }

    fun setName(input: String) {
        nameSubject.accept(input)
    }

    /**
     * Text first, then the pick is cleared, so a pick made earlier no longer applies to the new
     * text.
     */
    fun setBrandInput(input: String) {
        brandSubject.accept(input)
        brandSelection.accept(mOptionalFactory.empty())
    }

    /**
     * Must follow setBrandInput, since setBrandInput clears the pick.
     */
    fun setBrand(brand: VehicleBrandModel) {
        brandSelection.accept(mOptionalFactory.of(brand))
    }

    fun setModelInput(input: String) {
        modelSubject.accept(input)
        modelSelection.accept(mOptionalFactory.empty())
    }

    fun setModel(model: VehicleModel) {
        modelSelection.accept(mOptionalFactory.of(model))
    }

    fun setEngineInput(input: String) {
        engineSubject.accept(input)
        engineSelection.accept(mOptionalFactory.empty())
    }

    fun setEngine(engine: VehicleEngineModel) {
        engineSelection.accept(mOptionalFactory.of(engine))
    }

    fun setRegistrationNumber(input: String) {
        registrationNumberSubject.accept(input)
    }

    fun setVin(input: String) {
        vinSubject.accept(input)
    }

    fun setFlag(b: Boolean) {
        flagSubject.accept(b)
    }

    /**
     * Pushes the car's values through the same setters as user input and sets the baseline last,
     * so the first combined emission already sees every field.
     */
    fun populateFromCar(carModel: CarModel) {
        setName(carModel.name)
        setBrandInput(carModel.brandName ?: "")
        // Requires brandName to be non-null whenever vehicleBrandId is set, because of the
        // non-null assertion below.
        if (carModel.vehicleBrandId != null) {
            setBrand(
                VehicleBrandModel(
                    carModel.vehicleBrandId!!,
                    null,
                    carModel.brandName!!
                )
            )
        }
        setModelInput(carModel.modelName ?: "")
        setEngineInput(carModel.engineName ?: "")
        // A null registration number or VIN leaves the earlier value in place, which is "" before
        // any input.
        if (carModel.registrationNumber != null) {
            setRegistrationNumber(carModel.registrationNumber!!)
        }
        if (carModel.vin != null) {
            setVin(carModel.vin!!)
        }
        // Setting this last releases canSaveCar and canSaveNewCar, whose inputs are all filled by
        // now.
        carSubject.accept(carModel)
    }

    /**
     * The VIN check is left entirely to the injected predicate, including for "".
     */
    private fun isNameAndVinValid(n: String, v: String): Boolean {
        return !n.isEmpty() && mVinValidator.test(v)
    }

    // True when any of the inputs differs from the selected car
    private fun isChangedFromCar(
        n: String,
        bs: String,
        ms: String,
        es: String,
        r: String,
        v: String,
        carSelected: CarModel
    ): Boolean {
        // Null fields of the car compare as "", so a car with a null model matches empty model
        // text.
        return !(n == carSelected.name && bs == (carSelected.brandName ?: "") && ms == (carSelected.modelName ?: "") && es == (carSelected.engineName ?: "") && r == (carSelected.registrationNumber ?: "") && v == (carSelected.vin ?: ""))
    }
}
