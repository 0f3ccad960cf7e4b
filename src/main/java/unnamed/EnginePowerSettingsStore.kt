/*
 * Keeps engine power, normalization, power type, temperature and torque result settings in step
 * between a settings service and a local result-settings store, using Reaktive streams. Each
 * selection pushes an index into a subject, and that subject's chain turns the index into a
 * one-field request. The chain saves the request to the service, checks whether a client model is
 * present, and then either emits a pending signal or writes the value locally. A refresh sends a
 * full request built from fixed indices, writes each field locally, then fires the token trigger
 * so the stored settings are read again. Nothing runs until a public stream is subscribed, and
 * indices sent before then are dropped by the publish subjects.
 */
package unnamed

import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.autoConnect
import com.badoo.reaktive.observable.filter
import com.badoo.reaktive.observable.flatMap
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.merge
import com.badoo.reaktive.observable.replay
import com.badoo.reaktive.subject.publish.PublishSubject as publishSubject
import com.badoo.reaktive.subject.replay.ReplaySubject as replaySubject
import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.mapTo
import com.welvevia.dynoroad.core.utils.toUnit

/**
 * The mappers turn a selection index into the name sent to the service, and that name into the
 * code written locally. The facades handle the service save, the client-model lookup and the local
 * reads and writes.
 */
class EnginePowerSettingsStore(
    private val mEnginePowerUnitsTranslator: EnginePowerUnitMapper,
    private val mNormalizationTranslator: NormalizationTranslator,
    private val mPowerTypeTranslator: PowerTypeMapper,
    private val mResultSettingsStoreFacade: ResultSettingsStoreFacade,
    private val mSettingsServiceFacade: SettingsServiceFacade,
    private val mTemperatureUnitsTranslator: TemperatureUnitMapper,
    private val mTokenStoreFacade: TokenStoreFacade,
    private val mTorqueUnitsTranslator: TorqueUnitMapper
) {

    /**
     * Each index subject feeds one change chain. As publish subjects, they pass on only values
     * sent while that chain is connected.
     */
    private val enginePowerUnitIndex = publishSubject<Int>()
    private val normalizationIndex = publishSubject<Int>()
    private val powerTypeIndex = publishSubject<Int>()
    private val temperatureIndex = publishSubject<Int>()
    private val torqueIndex = publishSubject<Int>()

    /**
     * Holds the last reload request, so a reloadSettings call made before storedSettings is first
     * subscribed still causes a read when it is.
     */
    private val settingsReloadTrigger = replaySubject<Unit>(1)
    /**
     * Starts the all-settings chain in resultChanges.
     */
    private val refreshTrigger = publishSubject<Unit>()
    /**
     * Fired only from settingsSaveChain after its local writes, so storedSettings reads the new
     * values.
     */
    private val tokenTrigger = publishSubject<Unit>()

    /**
     * Each reload or token signal re-reads the local settings. replay(1).autoConnect() shares one
     * upstream among the mapped streams below, connects on the first subscriber and stays
     * connected. It also gives a later subscriber the latest settings without a new read.
     */
    private val storedSettings = merge(settingsReloadTrigger, tokenTrigger)
        .flatMap { mResultSettingsStoreFacade.getSettings() }
        .replay(1)
        .autoConnect()

    /**
     * Emits the stored normalization value. A null field throws inside map and ends this stream
     * with an error; the same holds for the four streams below.
     */
    val upperLimitSetting = storedSettings.map { settings ->
        settings.normalization!!
    }

    /**
     * Emits the stored engine power units.
     */
    val lowerLimitSetting = storedSettings.map { settings ->
        settings.enginePowerUnits!!
    }

    /**
     * Emits the stored power type.
     */
    val temperatureSetting = storedSettings.map { settings ->
        settings.powerType!!
    }

    /**
     * Emits the stored temperature units.
     */
    val torqueSetting = storedSettings.map { settings ->
        settings.temperatureUnits!!
    }

    /**
     * Emits the stored torque units.
     */
    val normalizationSetting = storedSettings.map { settings ->
        settings.torqueUnits!!
    }

    /**
     * Signals once per storedSettings emission, whether it came from reloadSettings or from
     * settingsSaveChain.
     */
    val settingsRefreshed = storedSettings.toUnit()

    // ENGINE POWER LOGIC
    private val enginePowerChanges: Observable<ChangeSettingsDetails> = enginePowerUnitIndex
            .map { index ->
                SettingsRequestModelImpl(
                        resultPower = mEnginePowerUnitsTranslator.toPowerUnitName(index)
                )
            }
            .flatMap { request ->
                mSettingsServiceFacade.saveSettings(request)
                        .map { Pair(it, request) }
            }
            .flatMap { pair ->
                val propagated = pair.first
                // The Pair carries the service's answer together with the exact request sent, so
                // the later local write uses the value that was offered to the service.
                val request = pair.second

                // The client-model lookup runs for each save answer, and a present value counts as
                // logged in. The replay(1).autoConnect() below lets the pending and value streams
                // share one service save per selection instead of one per subscriber.
                mTokenStoreFacade.getClientModels()
                        .map { tokenOpt ->
                            ChangeSettingsDetails(tokenOpt.isPresent(), propagated, request)
                        }
            }
            .replay(1)
            .autoConnect()

    // Logged in, but the service did not take the change
    val enginePowerPending = enginePowerChanges
            .filter { changeDetails ->
                changeDetails.isLoggedIn && !changeDetails.propagatedToService
            }
            .toUnit()

    /**
     * This filter is the exact complement of the pending filter, so each change reaches exactly
     * one of the two. Example: logged in with the service answer false goes to enginePowerPending
     * and writes nothing. Logged out with false is written here, and so is any change the service
     * accepted. The sent name is mapped back to a code before storing.
     */
    val enginePowerValue = enginePowerChanges
            .filter { changeDetails ->
                !changeDetails.isLoggedIn || changeDetails.propagatedToService
            }
            .flatMap { changeDetails ->
                mResultSettingsStoreFacade.setEnginePowerUnits(
                        mEnginePowerUnitsTranslator.toPowerUnitCode(changeDetails.userValue.resultPower!!)
                )
            }


    // NORMALIZATION LOGIC
    private val normalizationChanges: Observable<ChangeSettingsDetails> = normalizationIndex
            .map { index ->
                SettingsRequestModelImpl(
                        resultNormalization = mNormalizationTranslator.translateFromDb(index)
                )
            }
            .flatMap { request ->
                mSettingsServiceFacade.saveSettings(request)
                        .map { Pair(it, request) }
            }
            .flatMap { pair ->
                val propagated = pair.first
                // Same pairing as the engine power chain, carrying the request built by
                // translateFromDb.
                val request = pair.second

                // Login state is read after each save answer, and the result is shared by the two
                // streams below.
                mTokenStoreFacade.getClientModels()
                        .map { tokenOpt ->
                            ChangeSettingsDetails(tokenOpt.isPresent(), propagated, request)
                        }
            }
            .replay(1)
            .autoConnect()

    /**
     * Emits when a logged-in normalization change was not taken by the service; the local value
     * stays as it was.
     */
    val normalizationPending = normalizationChanges
            .filter { changeDetails ->
                changeDetails.isLoggedIn && !changeDetails.propagatedToService
            }
            .toUnit()

    /**
     * Stores the sent normalization value after converting it with translateToDb.
     */
    val normalizationValue = normalizationChanges
            .filter { changeDetails ->
                !changeDetails.isLoggedIn || changeDetails.propagatedToService
            }
            .flatMap { changeDetails ->
                    mResultSettingsStoreFacade.setNormalization(
                        mNormalizationTranslator.translateToDb(changeDetails.userValue.resultNormalization!!)
                    )
            }

    // POWER TYPE LOGIC
    private val powerTypeChanges: Observable<ChangeSettingsDetails> = powerTypeIndex
            .map { index ->
                SettingsRequestModelImpl(
                        resultType = mPowerTypeTranslator.toPowerTypeName(index)
                )
            }
            .flatMap { request ->
                mSettingsServiceFacade.saveSettings(request)
                        .map { Pair(it, request) }
            }
            .flatMap { pair ->
                val propagated = pair.first
                // Carries the power type answer and request together, as in the other chains.
                val request = pair.second

                // The client-model lookup decides whether the change is pending or written
                // locally.
                mTokenStoreFacade.getClientModels()
                        .map { tokenOpt ->
                            ChangeSettingsDetails(tokenOpt.isPresent(), propagated, request)
                        }
            }
            .replay(1)
            .autoConnect()

    /**
     * Emits for a logged-in power type change that the service did not take.
     */
    val powerTypePending = powerTypeChanges
            .filter { changeDetails ->
                changeDetails.isLoggedIn && !changeDetails.propagatedToService
            }
            .toUnit()

    /**
     * Writes the power type code for changes made while logged out or accepted by the service.
     */
    val powerTypeValue = powerTypeChanges
            .filter { changeDetails ->
                !changeDetails.isLoggedIn || changeDetails.propagatedToService
            }
            .flatMap { changeDetails ->
                    mResultSettingsStoreFacade.setPowerType(
                        mPowerTypeTranslator.toPowerTypeCode(changeDetails.userValue.resultType!!)
                    )
            }

    // TEMPERATURE UNITS
    private val temperatureChanges: Observable<ChangeSettingsDetails> = temperatureIndex
            .map { index ->
                SettingsRequestModelImpl(
                        resultTemperature = mTemperatureUnitsTranslator.toTemperatureUnitName(index)
                )
            }.flatMap { request ->
                mSettingsServiceFacade.saveSettings(request)
                        .map { Pair(it, request) }
            }
            .flatMap { pair ->
                val propagated = pair.first
                // Carries the temperature answer and request together.
                val request = pair.second

                // The client-model lookup decides whether the change is pending or written
                // locally.
                mTokenStoreFacade.getClientModels()
                        .map { tokenOpt ->
                            ChangeSettingsDetails(tokenOpt.isPresent(), propagated, request)
                        }
            }
            .replay(1)
            .autoConnect()

    /**
     * Emits for a logged-in temperature change that the service did not take.
     */
    val temperaturePending = temperatureChanges
            .filter { changeDetails ->
                changeDetails.isLoggedIn && !changeDetails.propagatedToService
            }
            .toUnit()

    /**
     * Both the sent name and the code derived from it must be non-null; otherwise the stream ends
     * with an error.
     */
    val temperatureValue = temperatureChanges
            .filter { changeDetails ->
                !changeDetails.isLoggedIn || changeDetails.propagatedToService
            }
            .flatMap { changeDetails ->
                    mResultSettingsStoreFacade.setTemperatureUnits(
                        mTemperatureUnitsTranslator.toTemperatureUnitCode(changeDetails.userValue.resultTemperature!!)!!
                    )
            }

    // TORQUE UNITS
    private val torqueChanges: Observable<ChangeSettingsDetails> = torqueIndex
            .map { index ->
                SettingsRequestModelImpl(
                        resultTorque = mTorqueUnitsTranslator.toTorqueUnitName(index)
                )
            }.flatMap { request ->
                mSettingsServiceFacade.saveSettings(request)
                        .map { Pair(it, request) }
            }
            .flatMap { pair ->
                val propagated = pair.first
                // Carries the torque answer and request together.
                val request = pair.second

                // The client-model lookup decides whether the change is pending or written
                // locally.
                mTokenStoreFacade.getClientModels()
                        .map { tokenOpt ->
                            ChangeSettingsDetails(tokenOpt.isPresent(), propagated, request)
                        }
            }
            .replay(1)
            .autoConnect()

    /**
     * Emits for a logged-in torque change that the service did not take.
     */
    val torquePending = torqueChanges
            .filter { changeDetails ->
                changeDetails.isLoggedIn && !changeDetails.propagatedToService
            }
            .toUnit()

    /**
     * Writes the torque code; a null name or a null code ends the stream with an error.
     */
    val torqueValue = torqueChanges
            .filter { changeDetails ->
                !changeDetails.isLoggedIn || changeDetails.propagatedToService
            }
            .flatMap { changeDetails ->
                    mResultSettingsStoreFacade.setTorqueUnits(
                        mTorqueUnitsTranslator.toTorqueUnitCode(changeDetails.userValue.resultTorque!!)!!
                    )
            }

    // ALL RESULT SETTINGS AT ONCE
    private val resultChanges: Observable<ChangeSettingsDetails> = refreshTrigger
        .map { _ ->
            SettingsRequestModelImpl(
                resultNormalization = mNormalizationTranslator.translateFromDb(1),
                resultPower = mEnginePowerUnitsTranslator.toPowerUnitName(0),
                resultTemperature = mTemperatureUnitsTranslator.toTemperatureUnitName(0),
                resultType = mPowerTypeTranslator.toPowerTypeName(0),
                resultTorque = mTorqueUnitsTranslator.toTorqueUnitName(0)
            )
        }
            .flatMap { request ->
                mSettingsServiceFacade.saveSettings(request)
                    .map { Pair(it, request) }
            }
            .flatMap { pair ->
                val propagated = pair.first
                // The request carries all five fields, built from fixed indices (1 for
                // normalization, 0 for every other field) rather than from any current selection,
                // so each refresh sends the same set.
                val request = pair.second

                // Login state is checked per save answer as in the single-setting chains, and
                // replay(1) lets resultPending and settingsSaveChain share one service save.
                mTokenStoreFacade.getClientModels()
                    .map { tokenOpt ->
                        ChangeSettingsDetails(tokenOpt.isPresent(), propagated, request)
                    }
            }.replay(1)
            .autoConnect()

    /**
     * Emits when a logged-in refresh was refused by the service; in that case settingsSaveChain
     * writes nothing and no reload follows.
     */
    val resultPending = resultChanges
        .filter { changeDetails ->
            changeDetails.isLoggedIn && !changeDetails.propagatedToService
        }
            .toUnit()

    // Stores every result setting locally, one after another, then reloads the stored settings
    val settingsSaveChain = resultChanges
            .filter { changeDetails ->
                !changeDetails.isLoggedIn || changeDetails.propagatedToService
            }
            .flatMap { changeDetails ->
                mResultSettingsStoreFacade.setNormalization(
                    mNormalizationTranslator.translateToDb(changeDetails.userValue.resultNormalization!!)
                ).mapTo(changeDetails.userValue)
            }
            .flatMap { settingsModel ->
                mResultSettingsStoreFacade.setEnginePowerUnits(
                    mEnginePowerUnitsTranslator.toPowerUnitCode(settingsModel.resultPower!!)
                ).mapTo(settingsModel)
            }
            .flatMap { settingsModel ->
                mResultSettingsStoreFacade.setPowerType(
                    mPowerTypeTranslator.toPowerTypeCode(settingsModel.resultType!!)
                ).mapTo(settingsModel)
            }
            .flatMap { settingsModel ->
                    mResultSettingsStoreFacade.setTemperatureUnits(
                        mTemperatureUnitsTranslator.toTemperatureUnitCode(settingsModel.resultTemperature)!!
                    ).mapTo(settingsModel)
            }
            .flatMap { settingsModel ->
                mResultSettingsStoreFacade.setTorqueUnits(
                    mTorqueUnitsTranslator.toTorqueUnitCode(settingsModel.resultTorque)!!
                )
            }
            .map {
                // Each write runs only after the previous one emits, so the reload here comes
                // after all five writes. onNext returns Unit, so this step both fires the reload
                // and makes settingsSaveChain emit Unit for each torque write result.
                tokenTrigger.onNext(Unit)
            }


    /**
     * Passes any index straight to the normalization chain without a range check.
     */
    fun setNormalizationIndex(index: Int) {
        normalizationIndex.onNext(index)
    }

    /**
     * Sends index 3 to the engine power chain; it has an effect only while enginePowerPending or
     * enginePowerValue is subscribed.
     */
    fun selectEnginePowerUnit3() {
        enginePowerUnitIndex.onNext(3)
    }

    fun selectEnginePowerUnit0() {
        enginePowerUnitIndex.onNext(0)
    }

    fun selectEnginePowerUnit1() {
        enginePowerUnitIndex.onNext(1)
    }

    fun selectEnginePowerUnit2() {
        enginePowerUnitIndex.onNext(2)
    }

    /**
     * Sends index 0 to the power type chain.
     */
    fun selectPowerType0() {
        powerTypeIndex.onNext(0)
    }

    fun selectPowerType1() {
        powerTypeIndex.onNext(1)
    }

    /**
     * Sends index 0 to the temperature chain.
     */
    fun selectTemperature0() {
        temperatureIndex.onNext(0)
    }

    fun selectTemperature1() {
        temperatureIndex.onNext(1)
    }

    /**
     * Sends index 0 to the torque chain.
     */
    fun selectTorque0() {
        torqueIndex.onNext(0)
    }

    fun selectTorque1() {
        torqueIndex.onNext(1)
    }

    /**
     * Starts the all-settings save; it has no effect unless resultPending or settingsSaveChain is
     * subscribed.
     */
    fun requestRefresh() {
        refreshTrigger.onNext(Unit)
    }

    /**
     * Requests a re-read of the local settings, which the replay subject keeps for the first
     * subscriber of storedSettings.
     */
    fun reloadSettings() {
        settingsReloadTrigger.onNext(Unit)
    }

    /**
     * Holds one outcome of a save: whether a client model was present, the service's answer, and
     * the request sent, whose set fields are what later gets written locally.
     */
    private data class ChangeSettingsDetails(
        val isLoggedIn: Boolean,
        val propagatedToService: Boolean,
        val userValue: SettingsRequestModel
    )
}
