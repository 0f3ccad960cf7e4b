package unnamed

import com.welvevia.dynoroad.core.rest.models.SettingsRequestModel
import com.welvevia.dynoroad.core.rest.models.SettingsRequestModelImpl

/**
 * The calibration settings view model the settings module binds: each change goes to the service
 * as a request that holds only the calibration fields it changes. The sync request carries the
 * duration, the default gear and the engine speed starting point.
 */
class SessionModel(
    calibrationSettingsStoreFacade: SettingsService,
    settingsServiceFacade: SettingsServiceFacade,
    tokenStoreFacade: TokenStoreFacade
) : CalibrationSettingsViewModel(calibrationSettingsStoreFacade, settingsServiceFacade, tokenStoreFacade) {

    override fun buildRpmRequest(rpmValue: Int): SettingsRequestModel =
        SettingsRequestModelImpl(calibrationRpm = rpmValue)

    override fun buildDurationRequest(durationValue: Int): SettingsRequestModel =
        SettingsRequestModelImpl(calibrationDuration = durationValue)

    override fun buildGearRequest(duration: Int): SettingsRequestModel =
        SettingsRequestModelImpl(calibrationDefaultGear = duration)

    override fun createSettingsRequest(clamp: Int, diff: Int, thrust: Int): SettingsRequestModel =
        SettingsRequestModelImpl(calibrationDuration = clamp, calibrationDefaultGear = diff, calibrationRpm = thrust)
}
