/*
 * Controls the Bluetooth mode setting. reloadSettings pushes mode 0 and changeSettings pushes mode
 * 1. Each mode is turned into a name, saved through the settings service, and paired with whether
 * a client token is stored. The result is shared as changeDetailsStream, which feeds two
 * complementary streams. Logged in with no snackbar goes to rebootConfirmStream. Any other case
 * goes to statusStream, which stores the mode locally and emits its code. countStream reads
 * bluetoothMode straight from the stored settings.
 */
package unnamed

import com.badoo.reaktive.subject.publish.PublishSubject
import com.badoo.reaktive.observable.*
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.mapToUnit
import com.welvevia.dynoroad.core.utils.replaceWith
import unnamed.ItemRepository as HwStoreFacadeBase
import unnamed.SettingsStoreFacade as DsSettingsStoreFacade

class DeviceSettingsViewModel(
    private val mBluetoothModeTranslator: BluetoothModeTranslator,
    commandExecutorProvider: ExecutorProvider,
    commandFactory: CommandFactory,
    hwStoreFacade: HwStoreFacadeBase,
    logger: Logger,
    optionalFactory: OptionalFactory,
    sequenceCommandExecutor: SequenceExecutor,
    private val mSettingsServiceFacade: SettingsServiceFacade,
    private val mSettingsStoreFacade: DsSettingsStoreFacade,
    private val mTokenStoreFacade: TokenStoreFacade,
) : SettingsViewModel(
    commandExecutorProvider,
    commandFactory,
    hwStoreFacade,
    logger,
    optionalFactory,
    sequenceCommandExecutor,
    mSettingsStoreFacade
) {
    /* internals */
    private val modeRelay: PublishSubject<Int> = PublishSubject()

    private val settingsStream = mSettingsStoreFacade.getSettings()

    /* outputs */
    override val countStream: Observable<Int> = settingsStream.map { settings -> settings.bluetoothMode }

    /**
     * replay(1).autoConnect() shares one chain between the two filtered streams, so saveSettings
     * runs once per mode instead of once per subscriber. It connects on the first subscription,
     * and a later subscriber still gets the latest details.
     */
    override val changeDetailsStream: Observable<SettingsViewModel.ChangeSettingsDetails> = modeRelay
        .flatMap { mode ->
            val bluetoothModeName = mBluetoothModeTranslator.toBluetoothModeName(mode)

            // The request carries only the Bluetooth mode name. The boolean that saveSettings
            // emits becomes isShowSnackBar below.
            val request: SettingsRequestModelImpl = SettingsRequestModelImpl(
                generalBluetoothMode = bluetoothModeName
            )

            /**
             * call api
             */
            mSettingsServiceFacade.saveSettings(request)
                .map { it to request }
        }
        .flatMap { (isShowSnackBar, settingsRequest) ->
            mTokenStoreFacade.getClientModels()
                .map { optionalTokenModel ->
                    SettingsViewModel.ChangeSettingsDetails(optionalTokenModel.isPresent(), isShowSnackBar, settingsRequest)
                }
        }
        .replay(1)
        .autoConnect()

    /**
     * This filter and the one in statusStream are exact opposites, so each details value reaches
     * exactly one of the two streams.
     */
    override val rebootConfirmStream: Observable<Unit> = changeDetailsStream.filter { (isLoggedIn, isShowSnackBar) ->
        isLoggedIn && !isShowSnackBar
    }.mapToUnit()

    override val statusStream: Observable<Int> = changeDetailsStream.filter { (isLoggedIn, isShowSnackBar) ->
        !isLoggedIn || isShowSnackBar
    }.flatMap { (_, _, settingsRequest) ->
        val mode = mBluetoothModeTranslator.toBluetoothModeCode(settingsRequest.generalBluetoothMode!!)

        // Example: after changeSettings, if no token is stored, the name is translated back to
        // code 1. setBluetoothMode(true) is stored, and 1 is emitted in its place.
        return@flatMap mSettingsStoreFacade.setBluetoothMode(mode == 1).replaceWith(mode)
    }

    /* inputs */
    override fun reloadSettings() {
        // requests bluetooth mode 0
        modeRelay.onNext(0)
    }

    override fun changeSettings() {
        // requests bluetooth mode 1
        modeRelay.onNext(1)
    }

}
