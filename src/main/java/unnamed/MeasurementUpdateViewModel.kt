/*
 * Edits the details of one stored measurement and saves the edits. Each editable field is kept as
 * text in a relay, alongside the loaded measurement and flags for the connections and pending
 * save. Combined streams derive, on every input change, whether the fields differ from the loaded
 * values, whether they are valid, whether saving is allowed and which validation message key to
 * show. A save runs as one reactive chain: remote rename, then the hardware step, then the remote
 * and local data update, and each stored result is fed back as the new baseline. populateInputs
 * must run before attemptSave, because createUpdateDetails reads the loaded measurement and name
 * with get().
 */
package unnamed
import unnamed.EditMeasurementProcedure as MeasurementController
import unnamed.MeasurementResultModel as CarMeasurement
import unnamed.DynoReadResult.DynoReadSuccess as MeasurementResult
import com.badoo.reaktive.completable.andThen
import com.badoo.reaktive.observable.asCompletable
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.map
import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.fold
import com.badoo.reaktive.subject.Subject

import com.badoo.reaktive.observable.combineLatest
import com.badoo.reaktive.observable.distinctUntilChanged
import com.badoo.reaktive.observable.doOnBeforeDispose
import com.badoo.reaktive.observable.doOnBeforeNext
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.refCount
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.observable.switchMap
import com.badoo.reaktive.single.doOnBeforeSuccess
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AppConfig
import com.welvevia.dynoroad.core.utils.Logger as DebugLogger
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.ValuePredicate
import com.welvevia.dynoroad.core.utils.andThenEmit
import com.welvevia.dynoroad.core.utils.asObservable
import com.welvevia.dynoroad.core.utils.isNearZero
import com.welvevia.dynoroad.core.utils.isNearlyEqual
import com.welvevia.dynoroad.core.utils.isNullOrZero
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.parseFloatOrNull
import kotlin.math.roundToInt
import com.badoo.reaktive.observable.Observable

/**
 * The helper classes used in the hardware step (HwSelectionToObservable, FallbackPairSupplier,
 * MeasurementPairHandler) are constructed with this instance, not with single collaborators.
 */
class MeasurementUpdateViewModel(
    private val mAtmosphericPressureValidator: ValuePredicate<Float>,
    internal val mCommandExecutorProvider: ExecutorProvider,
    internal val mCommandFactory: CommandFactory,
    private val mHwStoreFacade: ItemRepository,
    internal val mLogger: DebugLogger,
    private val mMeasurementResultStoreFacade: MeasurementRepository,
    private val mMeasurementServiceFacade: MeasurementsApi2,
    private val mNormalizationTranslator: NormalizationTranslator,
    internal val mOptionalFactory: OptionalFactory,
    private val mRawDataTranslator: RawDataConverter,
    private val mTemperatureValidator: ValuePredicate<Float>,
    internal val mUpdateMeasurementProcedure: MeasurementController,
) {

    /**
     * Handle of a running hardware command. Within this class it is only cancelled and set to
     * null, by cancelPendingHw and by disposal of the update chain. It is internal, so a non-null
     * handle is stored through the instance passed to the helpers.
     */
    internal var pendingHwCallback: SequenceExecutor.CommandHandle? = null

    /**
     * attemptSave emits here when hardware data changed, no save is pending and the module link is
     * up. cancelTrigger gets the same case when the link is down.
     */
    private val confirmTrigger: Subject<Unit> = Subjects.create<Unit>()
    private val cancelTrigger: Subject<Unit> = Subjects.create<Unit>()

    // measurement detail inputs
    private val nameInput: Relay<Optional<String>> =
        BehaviorRelays.create(mOptionalFactory.empty())
    /**
     * An empty Optional means no value is known for the field. Every comparison then falls back to
     * the loaded value, so an empty input counts as unchanged.
     */
    private val normalizationInput: Relay<Optional<Int>> =
        BehaviorRelays.create(mOptionalFactory.empty())
    private val pressureInput: Relay<Optional<String>> =
        BehaviorRelays.create(mOptionalFactory.empty())
    private val rimDiameterInput: Relay<Optional<String>> =
        BehaviorRelays.create(mOptionalFactory.empty())
    private val temperatureInput: Relay<Optional<String>> =
        BehaviorRelays.create(mOptionalFactory.empty())
    private val tireAspectRatioInput: Relay<Optional<String>> =
        BehaviorRelays.create(mOptionalFactory.empty())
    private val tireWidthInput: Relay<Optional<String>> =
        BehaviorRelays.create(mOptionalFactory.empty())
    private val vehicleWeightInput: Relay<Optional<String>> =
        BehaviorRelays.create(mOptionalFactory.empty())

    // non-input inputs (readiness flags)
    private val pendingSaveFlag: Relay<Boolean> =
        BehaviorRelays.create(false)
    /**
     * Both connection flags start false, so a hardware change cannot be saved until
     * markInternetConnected and markDynoroadConnected have been called.
     */
    private val internetConnected: Relay<Boolean> =
        BehaviorRelays.create(false)
    private val dynoroadConnected: Relay<Boolean> =
        BehaviorRelays.create(false)

    // loaded info (used later for the measurement update)
    internal val measurementDetailsInput: Relay<Optional<Pair<CarModel?, CarMeasurement>>> =
        BehaviorRelays.create(mOptionalFactory.empty())

    /**
     * The only emission in this class is from updateMeasurementName, when the server rejects a
     * rename.
     */
    private val updateStartedSignal: Subject<Unit> = Subjects.create<Unit>()
    /**
     * Each emission starts one run of updateResultStream. attemptSave and triggerRevert are the
     * only sources.
     */
    private val revertSignal: Subject<Unit> = Subjects.create<Unit>()
    /**
     * Receives an empty value when a save run starts and again just before the remote data update.
     */
    internal val normalizationSignal: Subject<Optional<Int>> = Subjects.create<Optional<Int>>()

    val updateStartedStream: Observable<Unit> = updateStartedSignal

    // whether the current inputs differ from the loaded measurement and whether they are all valid
    private val changeFlagsStream: Observable<ChangeFlags> = combineLatest(
        measurementDetailsInput.filter { it.isPresent() }.map { it.get() },
        normalizationInput,
        vehicleWeightInput,
        temperatureInput,
        pressureInput,
        tireWidthInput,
        tireAspectRatioInput,
        rimDiameterInput
    ) { measurementDetails, normalization, vehicleWeight, temperature, pressure, tireWidth, tireAspectRatio, rimDiameter ->
        val measurementResult = measurementDetails.second
        val originalNormalization = measurementResult.normalization
        val originalVehicleWeight = measurementResult.carMassKg
        val originalTemperature = measurementResult.temperatureC
        val originalPressure = measurementResult.pressureHPa
        val originalTireWidth = measurementResult.wheelWidthMm
        val originalTireAspectRatio = measurementResult.wheelAspectRatio
        val originalRimDiameter = measurementResult.wheelRimDiameterInches

        // An absent input falls back to the original, so the comparison is then false. Example:
        // original 2, input empty gives 2 != 2, which is unchanged.
        val normalizationChanged = originalNormalization != (normalization.orNull() ?: originalNormalization)
        // The text goes through toIntOrNull, so text that is not an integer becomes null and
        // counts as changed from a non-null original. Example: original 1500 and input "1500" is
        // unchanged, while input "" gives null != 1500, which is changed. The validity check below
        // then rejects it.
        val vehicleWeightChanged =
            originalVehicleWeight != (vehicleWeight.orNull() ?: originalVehicleWeight?.toString())?.toIntOrNull()
        // Temperature and pressure are compared with isNearlyEqual instead of ==, so the text
        // written by populateInputs parses back as unchanged.
        val temperatureChanged = !originalTemperature.isNearlyEqual(
            (temperature.orNull() ?: originalTemperature.toString()).parseFloatOrNull()
        )
        val pressureChanged = !originalPressure.isNearlyEqual(
            (pressure.orNull() ?: originalPressure.toString()).parseFloatOrNull()
        )
        val tireWidthChanged =
            originalTireWidth != (tireWidth.orNull() ?: originalTireWidth?.toString())?.toIntOrNull()
        val tireAspectRatioChanged =
            originalTireAspectRatio != (tireAspectRatio.orNull() ?: originalTireAspectRatio?.toString())?.toIntOrNull()
        // Here the rim diameter is compared with exact != after parsing. Example: original 16.0
        // and input "16" parse to the same float, which is unchanged.
        val rimDiameterChanged =
            originalRimDiameter != (rimDiameter.orNull() ?: originalRimDiameter?.toString())?.parseFloatOrNull()
        // The name is left out on purpose. Name changes are handled separately in canSaveStream
        // because they need no hardware.
        val hwRequiredForChanges = normalizationChanged || vehicleWeightChanged || temperatureChanged ||
            pressureChanged || tireWidthChanged || tireAspectRatioChanged || rimDiameterChanged

        // Validity is judged on the value in effect, the input or else the original, so a field
        // never touched is judged by its stored value. If both are missing, the value is null, and
        // each validator then returns false.
        val vehicleWeightValid = isVehicleWeightValid(vehicleWeight.orNull() ?: originalVehicleWeight?.toString())
        val temperatureValid = isTemperatureValid(temperature.orNull() ?: originalTemperature.toString())
        val pressureValid = isPressureValid(pressure.orNull() ?: originalPressure.toString())
        val tireWidthValid = isTireWidthValid(tireWidth.orNull() ?: originalTireWidth?.toString())
        val tireAspectRatioValid =
            isTireAspectRatioValid(tireAspectRatio.orNull() ?: originalTireAspectRatio?.toString())
        val rimDiameterValid = isRimDiameterValid(rimDiameter.orNull() ?: originalRimDiameter?.toString())
        val inputValidForHwChanges = vehicleWeightValid && temperatureValid && pressureValid &&
            tireWidthValid && tireAspectRatioValid && rimDiameterValid

        // replay(1).refCount() shares one computation between canSaveStream and
        // validationMessageStream, and gives a late subscriber the latest flags.
        ChangeFlags(hwRequiredForChanges, inputValidForHwChanges)
    }.distinctUntilChanged().replay(1).refCount()

    /**
     * Emits only after measurementDetailsInput and nameInput hold values, which populateInputs
     * provides.
     */
    val canSaveStream: Observable<Boolean> = combineLatest(
        measurementDetailsInput.filter { it.isPresent() }.map { it.get() },
        changeFlagsStream,
        internetConnected,
        dynoroadConnected,
        nameInput.filter { it.isPresent() }.map { it.get() }
    ) { measurementDetails, inputChanges, isInternetConnected, isDynoroadConnected, name ->
        val isNameNotEmpty = name.isNotEmpty()
        // carModel may be null. checkComplete then relies on the transmission for its engine
        // check.
        val (carModel, measurementResult) = measurementDetails
        val nameChanged = measurementResult.name != name
        val inputValid = inputChanges.inputValidForHwChanges
        val hwRequired = inputChanges.hwRequiredForChanges
        // Saving is blocked when valid hardware changes are pending without both internet and the
        // dynoroad link, or when a valid, non-empty name change is pending without an internet
        // connection. Otherwise it is allowed if there is a valid hardware change on a complete
        // measurement, or a non-empty name change. With invalid hardware input, a name change
        // alone can still be saved.
        if ((!inputValid || !hwRequired || isInternetConnected && isDynoroadConnected) &&
            (!inputValid || !nameChanged || !isNameNotEmpty || isInternetConnected)
        ) {
            // Example: the name changes to "Run 2", the hardware fields are unchanged, internet is
            // on and the module is off. The first clause holds through !hwRequired and the second
            // through isInternetConnected, so this returns true.
            hwRequired && checkComplete(measurementResult, carModel) && inputValid || nameChanged && isNameNotEmpty
        } else {
            false
        }
    }.distinctUntilChanged()

    /**
     * Pairs a show flag with a message key. The first matching branch wins, so with a valid
     * hardware change, a name change and no internet, the module key is shown instead of the
     * internet key.
     */
    val validationMessageStream: Observable<Pair<Boolean, Optional<String>>> = combineLatest(
        measurementDetailsInput.filter { it.isPresent() }.map { it.get() },
        changeFlagsStream,
        internetConnected,
        dynoroadConnected,
        nameInput.filter { it.isPresent() }.map { it.get() }
    ) { measurementDetails, inputChanges, isInternetConnected, isDynoroadConnected, name ->
        val isNameNotEmpty = name.isNotEmpty()
        val (carModel, measurementResult) = measurementDetails
        val nameChanged = measurementResult.name != name
        val inputValid = inputChanges.inputValidForHwChanges
        val hwRequired = inputChanges.hwRequiredForChanges
        when {
            inputValid && hwRequired && (!isInternetConnected || !isDynoroadConnected) ->
                true to mOptionalFactory.of("connect_with_dynoroad_module_to_proceed")
            inputValid && nameChanged && isNameNotEmpty && !isInternetConnected ->
                true to mOptionalFactory.of("you_have_to_establish_internet_connection_to_save_changes")
            // Invalid input is reported only for a complete measurement while the module link is
            // up. Otherwise the message stays hidden.
            !inputValid && checkComplete(measurementResult, carModel) && isDynoroadConnected ->
                true to mOptionalFactory.of("provide_correct_data_to_proceed")
            else -> false to mOptionalFactory.empty<String>()
        }
    }.distinctUntilChanged()

    /**
     * Emits when attemptSave finds a hardware change but no pending save and no module link.
     */
    val cancelStream: Observable<Unit> = cancelTrigger

    /**
     * Emits when attemptSave finds a hardware change and the module link up but no pending save.
     */
    val confirmStream: Observable<Unit> = confirmTrigger

    // name change first, then the hardware update and the storage of the new data
    private val updateResultStream: Observable<Boolean> = revertSignal
        .doOnBeforeNext { normalizationSignal.onNext(mOptionalFactory.empty()) }
        .map { createUpdateDetails() }
        .switchMap { updateDetails -> updateMeasurementName(updateDetails) }
        .filter { it.nameChangeSucceeded }
        .switchMap { (_, updateDetails) ->
            updateMeasurementViaHw(updateDetails).map { updateDetails to it }
        }
        .switchMap { (updateDetails, viaHwResult) -> updateMeasurementData(updateDetails, viaHwResult) }
        .doOnBeforeDispose {
            // Runs when the last subscriber leaves the refCount, and drops any stored hardware
            // command just as cancelPendingHw does. Each revertSignal emission takes a snapshot of
            // the inputs through createUpdateDetails, and switchMap abandons a run still in
            // progress when a new signal arrives.
            pendingHwCallback?.cancel()
            pendingHwCallback = null
        }
        .map { it.changeViaHwSucceeded }
        .replay(1)
        .refCount()

    /**
     * Exposes the empty values that the save run pushes at its start and before the data update.
     */
    val normalizationStream: Observable<Optional<Int>> = normalizationSignal

    /**
     * A run whose rename fails is dropped by the filter on nameChangeSucceeded, so it reaches
     * neither this stream nor updateFailureStream. updateStartedStream is the only signal of it.
     */
    val updateSuccessStream: Observable<Unit> = updateResultStream.filter { it }.mapToUnit()

    /**
     * Emits when the hardware step or the remote data update reports false. replay(1) gives a new
     * subscriber the last result, success or failure.
     */
    val updateFailureStream: Observable<Unit> = updateResultStream.filter { !it }.mapToUnit()

    fun markInternetConnected() {
        internetConnected.accept(true)
    }

    fun clearInternetConnected() {
        internetConnected.accept(false)
    }

    /**
     * pendingSaveFlag is read only by attemptSave. When it is true, a hardware change goes
     * straight to the update chain without emitting confirm or cancel.
     */
    fun markPendingSave() {
        pendingSaveFlag.accept(true)
    }

    fun clearPendingSave() {
        pendingSaveFlag.accept(false)
    }

    /**
     * The module link flag feeds canSaveStream, validationMessageStream and attemptSave's choice
     * between confirm and cancel.
     */
    fun markDynoroadConnected() {
        dynoroadConnected.accept(true)
    }

    fun clearDynoroadConnected() {
        dynoroadConnected.accept(false)
    }

    /**
     * All six checks must hold. Example: gearRatio 0 fails isNullOrZero, so the measurement is
     * incomplete and a hardware change cannot be saved.
     */
    fun checkComplete(
        measurementResult: CarMeasurement,
        carModel: CarModel?
    ): Boolean {
        val hasDriveType: Boolean =
            measurementResult.transmission != null
        val hasGearRatio: Boolean =
            !measurementResult.gearRatio.isNullOrZero()
        val hasEngineInfo: Boolean =
            carModel?.engineName != null ||
                measurementResult.transmission != null
        val hasTireWidth: Boolean =
            !measurementResult.wheelWidthMm.isNullOrZero()
        val hasTireAspectRatio: Boolean =
            !measurementResult.wheelAspectRatio.isNullOrZero()
        val hasRimDiameter: Boolean =
            !measurementResult.wheelRimDiameterInches.isNullOrZero()
        return hasDriveType && hasGearRatio && hasEngineInfo &&
            hasTireWidth && hasTireAspectRatio && hasRimDiameter
    }

    /**
     * Every accept re-triggers the combined streams. Calling this again for another measurement
     * keeps the earlier text in any field the new one lacks, and that text then counts as an edit
     * against the new original.
     */
    fun populateInputs(
        measurementResult: CarMeasurement,
        carModel: CarModel?
    ) {
        measurementDetailsInput.accept(mOptionalFactory.of(Pair(carModel, measurementResult)))
        nameInput.accept(mOptionalFactory.of(measurementResult.name))
        measurementResult.normalization?.let {
            normalizationInput.accept(mOptionalFactory.of(it))
        } // else, no nullification
        measurementResult.carMassKg?.let {
            vehicleWeightInput.accept(mOptionalFactory.of(it.toString()))
        } // else, no nullification

        // toString gives text such as "21.5", which parses back to the same value, so fresh inputs
        // compare as unchanged.
        temperatureInput.accept(mOptionalFactory.of(measurementResult.temperatureC.toString())) // Temp should never be null
        pressureInput.accept(mOptionalFactory.of(measurementResult.pressureHPa.toString())) // Pressure should never be null

        measurementResult.wheelWidthMm?.let {
            tireWidthInput.accept(mOptionalFactory.of(it.toString()))
        }// else, no nullification
        measurementResult.wheelAspectRatio?.let {
            tireAspectRatioInput.accept(mOptionalFactory.of(it.toString()))
        }// else, no nullification
        measurementResult.wheelRimDiameterInches?.let {
            rimDiameterInput.accept(mOptionalFactory.of(it.toString()))
        }// else, no nullification
    }

    fun setNameInput(name: String) {
        nameInput.accept(mOptionalFactory.of(name))
    }

    fun setNormalizationInput(normalization: Int) {
        normalizationInput.accept(mOptionalFactory.of(normalization))
    }

    /**
     * Setters store the raw text without parsing, so any string is accepted. An empty string
     * counts as changed and invalid in changeFlagsStream, but in createUpdateDetails toIntOrNull
     * turns it into an empty Optional, which UpdateDetails treats as unchanged.
     */
    fun setVehicleWeightInput(weight: String) {
        vehicleWeightInput.accept(mOptionalFactory.of(weight))
    }

    fun setTemperatureInput(temperatureC: String) {
        temperatureInput.accept(mOptionalFactory.of(temperatureC))
    }

    fun setPressureInput(pressureHPa: String) {
        pressureInput.accept(mOptionalFactory.of(pressureHPa))
    }

    fun setTireWidthInput(width: String) {
        tireWidthInput.accept(mOptionalFactory.of(width))
    }

    fun setTireAspectRatioInput(aspectRatio: String) {
        tireAspectRatioInput.accept(mOptionalFactory.of(aspectRatio))
    }

    fun setRimDiameterInput(diameter: String) {
        rimDiameterInput.accept(mOptionalFactory.of(diameter))
    }

    /**
     * Returns true when the update chain was started and false when only confirm or cancel was
     * emitted. Example: a hardware change with no pending save and the module connected emits
     * confirm and returns false. After markPendingSave, the next call goes on to triggerRevert.
     */
    fun attemptSave(): Boolean {
        val isHwDataChanged = createUpdateDetails().isHwDataChanged()
        if (isHwDataChanged) {
            if (!pendingSaveFlag.value) {
                if (dynoroadConnected.value) {
                    confirmTrigger.onNext(Unit)
                    return false
                }
                cancelTrigger.onNext(Unit)
                return false
            }
            triggerRevert()
        } else {
            // Name-only or no-op saves skip every hardware prompt. The chain then just renames, if
            // needed, and reports success.
            revertSignal.onNext(Unit)
        }
        return true
    }

    fun triggerRevert() {
        revertSignal.onNext(Unit)
    }

    /**
     * Cancels the stored hardware command, if any, and clears the handle so it is not cancelled a
     * second time.
     */
    fun cancelPendingHw() {
        pendingHwCallback?.cancel()
        pendingHwCallback = null
    }

    /**
     * Renames on the server first. Only if that succeeds is the local store updated, and the
     * stored result becomes the new baseline, so later comparisons use the new name. remoteId!!
     * throws if the measurement has no remote id. An unchanged name succeeds at once without any
     * call.
     */
    private fun updateMeasurementName(updateDetails: UpdateDetails): Observable<UpdateMeasurementNameResult> =
        if (updateDetails.isNameChanged()) {
            mMeasurementServiceFacade.renameMeasurement(
                updateDetails.originalModel.remoteId!!,
                updateDetails.updatedName
            ).switchMap { nameChangeSucceeded ->
                if (nameChangeSucceeded) {
                    mMeasurementResultStoreFacade.updateMeasurementName(
                        updateDetails.originalModel.remoteId!!,
                        updateDetails.updatedName
                    )
                        .doOnBeforeSuccess { updatedMeasurement ->
                            measurementDetailsInput.accept(
                                mOptionalFactory.of(Pair(updateDetails.measurementInfo, updatedMeasurement))
                            )
                        }
                        .andThenEmit(UpdateMeasurementNameResult(true, updateDetails))
                } else {
                    updateStartedSignal.onNext(Unit)
                    UpdateMeasurementNameResult(false, updateDetails).asObservable()
                }
            }
        } else {
            UpdateMeasurementNameResult(true, updateDetails).asObservable()
        }

    /**
     * Reads the selected hardware items. If one is present, it is observed through
     * HwSelectionToObservable; otherwise FallbackPairSupplier supplies the pair.
     * MeasurementPairHandler then turns the pair and this snapshot into a result. With no hardware
     * change, it emits success at once with no measurement data.
     */
    private fun updateMeasurementViaHw(updateDetails: UpdateDetails): Observable<UpdateMeasurementViaHwResult> =
        if (updateDetails.isHwDataChanged()) {
            mHwStoreFacade.getItems()
                .switchMap { optionalSelectedHw ->
                    optionalSelectedHw.fold(
                        { selectedHw ->
                            HwSelectionToObservable(this).observeSelectedHw(selectedHw)
                        },
                        {
                            FallbackPairSupplier(this).createHwPair()
                        }
                    )
                }
                .switchMap { versions ->
                    MeasurementPairHandler(updateDetails, this).handlePair(versions)
                }
        } else {
            UpdateMeasurementViaHwResult(true).asObservable()
        }

    /**
     * Continues only when the hardware step succeeded with measurement data. Otherwise the
     * hardware result is passed through, so a run without hardware changes ends here as a success.
     */
    private fun updateMeasurementData(
        updateDetails: UpdateDetails,
        viaHwResult: UpdateMeasurementViaHwResult
    ): Observable<UpdateMeasurementViaHwResult> {
        val measurementData = viaHwResult.measurementData
        return if (viaHwResult.changeViaHwSucceeded && measurementData != null) {
            normalizationSignal.onNext(mOptionalFactory.empty())
            val measurementId = updateDetails.originalModel.remoteId!!
            val uuid = updateDetails.originalModel.chartDataData
            // The server gets a normalization name from mNormalizationTranslator, while the local
            // store below keeps the raw Int.
            val normalizationName = updateDetails.optionalUpdateNormalization.orNull()
                ?.let { mNormalizationTranslator.translateFromDb(it) }
            val rimDiameter = updateDetails.optionalUpdateRimDiameter.orNull()
            // The server gets the temperature rounded (21.6 becomes 22), while the local store
            // keeps the float.
            val temperature = updateDetails.optionalUpdateTemperature.orNull()?.roundToInt()
            // Pressure goes to the server only when AppConfig enables it, but it is always written
            // to the local store.
            val pressure = if (AppConfig.isPressureEnabled()) updateDetails.optionalUpdatePressure.orNull() else null
            val tireAspectRatio = updateDetails.optionalUpdateTireAspectRatio.orNull()
            val tireWidth = updateDetails.optionalUpdateTireWidth.orNull()
            mMeasurementServiceFacade.updateMeasurement(
                measurementId,
                uuid,
                updateDetails.optionalUpdateVehicleWeight.orNull(),
                normalizationName,
                temperature,
                pressure,
                tireWidth,
                tireAspectRatio,
                rimDiameter,
                RawDataImpl2(updateDetails.originalModel)
            ).switchMap { updateSucceeded ->
                if (updateSucceeded) {
                    val rawData = updateDetails.originalModel
                    // The chunk list is zipped with its CRC list by index, which truncates to the
                    // shorter list, and each pair is swapped to (crc, chunk). Example: 3 chunks
                    // and 2 CRCs give 2 pairs.
                    mMeasurementResultStoreFacade.updateMeasurement(
                        updateDetails.originalModel.remoteId!!,
                        null,
                        measurementData,
                        updateDetails.optionalUpdateNormalization.orNull(),
                        uuid,
                        updateDetails.optionalUpdatePressure.orNull(),
                        rawData.rawDataCrc,
                        rawData.rawDataChunksData?.size,
                        rawData.rawDataChunksData?.zip(rawData.rawDataChunksCrc.orEmpty())?.map { (first, second) -> second to first },
                        updateDetails.optionalUpdateTemperature.orNull(),
                        updateDetails.optionalUpdateVehicleWeight.orNull(),
                        updateDetails.optionalUpdateTireAspectRatio.orNull(),
                        updateDetails.optionalUpdateRimDiameter.orNull(),
                        updateDetails.optionalUpdateTireWidth.orNull()
                    )
                        // The stored measurement, read back after the update, is the new baseline.
                        .asCompletable()
                        .andThen(mMeasurementResultStoreFacade.getMeasurementOptional(updateDetails.originalModel.remoteId!!).firstOrError())
                        .map { it.get() }
                        .doOnBeforeSuccess { updatedMeasurement ->
                            measurementDetailsInput.accept(
                                mOptionalFactory.of(Pair(updateDetails.measurementInfo, updatedMeasurement))
                            )
                        }
                        .andThenEmit(viaHwResult)
                } else {
                    // A server rejection is reported as failure without a cause or measurement
                    // data.
                    UpdateMeasurementViaHwResult(false).asObservable()
                }
            }
        } else {
            viaHwResult.asObservable()
        }
    }

    // shorthand functions that basically determine whether the respective parameter is "numeric" and valid
    private fun isVehicleWeightValid(inputVehicleWeight: String?): Boolean {
        // Null or non-integer text becomes 0 and is rejected. Example: "1500.5" fails toIntOrNull,
        // so it is invalid.
        val vehicleWeight: Int = inputVehicleWeight?.toIntOrNull() ?: 0
        return vehicleWeight > 0
    }

    private fun isTemperatureValid(temperatureC: String?): Boolean {
        val temperatureInput = temperatureC?.parseFloatOrNull()
        // Text that does not parse fails before mTemperatureValidator is consulted.
        return temperatureInput != null && mTemperatureValidator.test(temperatureInput)
    }

    private fun isPressureValid(pressure: String?): Boolean {
        val pressureInput = pressure?.parseFloatOrNull()
        return pressureInput != null && mAtmosphericPressureValidator.test(pressureInput)
    }

    private fun isTireWidthValid(tire_width: String?): Boolean {
        val tireWidth: Int = tire_width?.toIntOrNull() ?: 0
        return tireWidth > 0
    }

    private fun isTireAspectRatioValid(tire_aspectRatio: String?): Boolean {
        val tireAspectRatio: Int = tire_aspectRatio?.toIntOrNull() ?: 0
        return tireAspectRatio > 0
    }

    private fun isRimDiameterValid(rimDiameter: String?): Boolean {
        val rimDiameterFloat: Float = rimDiameter?.parseFloatOrNull() ?: 0.0f
        // Any value not within isNearlyEqual of 0 passes, so negative text such as "-16" is
        // accepted.
        return !rimDiameterFloat.isNearlyEqual(0f)
    }

    /**
     * get() on measurementDetailsInput and nameInput needs populateInputs to have run first. Text
     * that does not parse becomes an empty Optional, which UpdateDetails treats as unchanged.
     * Example: a width of "abc" gives empty.
     */
    private fun createUpdateDetails(): UpdateDetails =
        UpdateDetails(
            measurementDetailsInput.value.get().first,
            measurementDetailsInput.value.get().second,
            nameInput.value.get(),
            normalizationInput.value,
            pressureInput.value.fold(
                { currentPressure -> mOptionalFactory.ofNullable(currentPressure.parseFloatOrNull()) },
                { mOptionalFactory.empty() }
            ),
            rimDiameterInput.value.fold(
                { currentRimDiameter -> mOptionalFactory.ofNullable(currentRimDiameter.parseFloatOrNull()) },
                { mOptionalFactory.empty() }
            ),
            temperatureInput.value.fold(
                { currentTemperature -> mOptionalFactory.ofNullable(currentTemperature.parseFloatOrNull()) },
                { mOptionalFactory.empty() }
            ),
            tireAspectRatioInput.value.fold(
                { currentTireAspectRatio -> mOptionalFactory.ofNullable(currentTireAspectRatio.toIntOrNull()) },
                { mOptionalFactory.empty() }
            ),
            tireWidthInput.value.fold(
                { currentTireWidth -> mOptionalFactory.ofNullable(currentTireWidth.toIntOrNull()) },
                { mOptionalFactory.empty() }
            ),
            vehicleWeightInput.value.fold(
                { currentVehicleWeight -> mOptionalFactory.ofNullable(currentVehicleWeight.toIntOrNull()) },
                { mOptionalFactory.empty() }
            )
        )

    /**
     * Plain class, not a data class, so its instances are compared by reference.
     */
    private class ChangeFlags(
        val hwRequiredForChanges: Boolean,
        val inputValidForHwChanges: Boolean
    )

    /**
     * Snapshot of the loaded measurement and the parsed inputs, taken when a save starts. Every
     * later step of the chain reads this same object.
     */
    class UpdateDetails(
        val measurementInfo: CarModel?,
        val originalModel: CarMeasurement,
        val updatedName: String,
        val optionalUpdateNormalization: Optional<Int>,
        val optionalUpdatePressure: Optional<Float>,
        val optionalUpdateRimDiameter: Optional<Float>,
        val optionalUpdateTemperature: Optional<Float>,
        val optionalUpdateTireAspectRatio: Optional<Int>,
        val optionalUpdateTireWidth: Optional<Int>,
        val optionalUpdateVehicleWeight: Optional<Int>
    ) {
        // Exact string comparison, so a change in whitespace alone counts as a rename.
        fun isNameChanged(): Boolean = originalModel.name != updatedName

        // any change that has to be written to the hardware
        fun isHwDataChanged(): Boolean =
            isNormalizationChanged() || isVehicleWeightChanged() || isPressureChanged() ||
                isTemperatureChanged() || isTireWidthChanged() || isTireAspectRatioChanged() ||
                isRimDiameterChanged()

        // Like the other field checks, an empty update falls back to the original value and reads
        // as unchanged.
        private fun isNormalizationChanged(): Boolean {
            val original = originalModel.normalization
            val updated = optionalUpdateNormalization.orNull()
            return original != (updated ?: originalModel.normalization)
        }

        private fun isVehicleWeightChanged(): Boolean {
            val original = originalModel.carMassKg
            val updated = optionalUpdateVehicleWeight.orNull()
            return original != (updated ?: originalModel.carMassKg)
        }

        // Uses isNearlyEqual, so small float differences from parsing are not reported as changes.
        private fun isPressureChanged(): Boolean {
            val original = originalModel.pressureHPa
            val updated = optionalUpdatePressure.orNull()
            return !original.isNearlyEqual(updated ?: originalModel.pressureHPa)
        }

        private fun isTemperatureChanged(): Boolean {
            val original = originalModel.temperatureC
            val updated = optionalUpdateTemperature.orNull()
            return !original.isNearlyEqual(updated ?: originalModel.temperatureC)
        }

        private fun isTireWidthChanged(): Boolean {
            val original = originalModel.wheelWidthMm
            val updated = optionalUpdateTireWidth.orNull()
            return original != (updated ?: originalModel.wheelWidthMm)
        }

        private fun isTireAspectRatioChanged(): Boolean {
            val original = originalModel.wheelAspectRatio
            val updated = optionalUpdateTireAspectRatio.orNull()
            return original != (updated ?: originalModel.wheelAspectRatio)
        }

        // When the loaded measurement has no rim diameter, this always reports unchanged, even if
        // a value was entered.
        private fun isRimDiameterChanged(): Boolean {
            val original = originalModel.wheelRimDiameterInches
            val unchanged = if (original != null) {
                val updated = optionalUpdateRimDiameter.orNull()
                original.isNearlyEqual(updated ?: original)
            } else {
                true
            }
            return !unchanged
        }
    }

    /**
     * nameChangeSucceeded decides whether the chain goes on to the hardware step.
     */
    data class UpdateMeasurementNameResult(
        val nameChangeSucceeded: Boolean,
        val updateDetails: UpdateDetails
    )

    /**
     * measurementData is set only when the hardware step produced a measurement, which
     * updateMeasurementData requires. No code in this class sets failureCause.
     */
    data class UpdateMeasurementViaHwResult(
        val changeViaHwSucceeded: Boolean,
        val measurementData: MeasurementResult? = null,
        val failureCause: Failure? = null
    )
}
