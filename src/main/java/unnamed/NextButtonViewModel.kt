/*
 * Turns a car selection, a preset id and four text inputs into a stream of NextButtonContext
 * values for a next button. Each setter pushes into its own relay. combineLatest rebuilds the
 * context from the newest value of all six relays, marking which inputs differ from the
 * preselected car. switchMap then attaches the confirm flag from the current settings. share lets
 * every subscriber reuse one chain.
 */
package unnamed

import com.badoo.reaktive.observable.combineLatest
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository
import com.badoo.reaktive.observable.map
import com.badoo.reaktive.observable.share
import com.badoo.reaktive.observable.switchMap
import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.OptionalFactory
import com.welvevia.dynoroad.core.utils.floatEquals
import com.welvevia.dynoroad.core.utils.isNearZero
import com.welvevia.dynoroad.core.utils.parseFloatOrZero
import com.welvevia.dynoroad.core.utils.parseIntOrZero
import com.badoo.reaktive.observable.Observable

class NextButtonViewModel(private val mMeasurementSettingsStoreFacade: SettingsRepository, private val mOptionalFactory: OptionalFactory) {

    /**
     * Each adjusted field holds the raw text only when it counts as changed, and null otherwise.
     */
    data class NextButtonContext(
        val adjustedDriveSystemInput: Int?,
        val adjustedTireSizeFirstInput: String?,
        val adjustedTireSizeSecondInput: String?,
        val adjustedTireSizeThirdInput: String?,
        val adjustedVehicleWeightInput: String?,
        val enabled: Boolean,
        val preselectedCar: CarModel?,
        val confirmVehicleDataOverwrite: Boolean = false,
    ) {

        /**
         * Proceeding needs the confirm flag from settings, a preselected car and at least one
         * adjusted field.
         */
        val isProceedable: Boolean
            get() = confirmVehicleDataOverwrite && hasAnyInput()

        /**
         * With no preselected car this is false even if every field is filled, so isProceedable is
         * then false too.
         */
        private fun hasAnyInput(): Boolean =
            preselectedCar != null && listOf(adjustedDriveSystemInput, adjustedTireSizeFirstInput, adjustedTireSizeSecondInput, adjustedTireSizeThirdInput, adjustedVehicleWeightInput).any { it != null }
    }

    private val carModelFlow: Relay<Optional<CarModel>> = createRelay(mOptionalFactory.empty())

    private val presetIdFlow: Relay<Optional<Int>> = createRelay(mOptionalFactory.empty())

    private val driveSystemInputFlow: Relay<String> = createRelay("")
    private val tireSizeFirstFlow: Relay<String> = createRelay("")
    private val tireSizeSecondFlow: Relay<String> = createRelay("")
    private val vehicleWeightFlow: Relay<String> = createRelay("")

    private val nextButtonContextFlow: Observable<NextButtonContext> = combineLatest(
        carModelFlow,
        presetIdFlow,
        driveSystemInputFlow,
        tireSizeFirstFlow,
        tireSizeSecondFlow,
        vehicleWeightFlow,
    ) { inputs ->
        val preselectedCarOpt = inputs.first() as Optional<CarModel>
        val presetId = inputs[1] as Optional<Int>
        // Indexes follow the argument order of combineLatest, so adding or reordering a relay
        // means updating every cast here.
        val one = inputs[2] as String
        val two = inputs[3] as String
        val three = inputs[4] as String
        val weight = inputs[5] as String
        // The preset is only reported when a car is preselected and its value differs from the car's.
        val driveSystemAdjusted = presetId.getOrNull()?.takeIf {
            // For example, preset 4 with car transmission 4 gives null, and preset 5 gives 5; with
            // no car the result is always null.
            preselectedCarOpt.mapOrElse({ car -> presetId.get() != car.transmission }, { false })
        }

        // A zero result counts as not set, so it never counts as changed. For example, with car
        // width 205, the text "205" gives null and "215" keeps "215".
        val tireSizeFirstAdjusted = one.parseIntOrZero()
        val tireSizeFirstIsSet = tireSizeFirstAdjusted != 0
        val tireSizeFirstIsChanged =
            preselectedCarOpt.mapOrElse({ tireSizeFirstIsSet && tireSizeFirstAdjusted != it.wheelWidthMm }, { tireSizeFirstIsSet })

        val tireSizeSecondAdjusted = two.parseIntOrZero()
        val tireSizeSecondIsSet = tireSizeSecondAdjusted != 0
        val tireSizeSecondIsChanged =
            preselectedCarOpt.mapOrElse({ tireSizeSecondIsSet && tireSizeSecondAdjusted != it.wheelAspectRatio }, { tireSizeSecondIsSet })

        val tireSizeThirdAdjusted = three.parseFloatOrZero()
        // The float uses isNearZero and floatEquals instead of exact comparison, so tiny rounding
        // differences count neither as set nor as changed.
        val tireSizeThirdIsSet = !tireSizeThirdAdjusted.isNearZero()
        val tireSizeThirdIsChanged =
            preselectedCarOpt.mapOrElse({ tireSizeThirdIsSet && !tireSizeThirdAdjusted.floatEquals(it.wheelRimDiameterInches) }, { tireSizeThirdIsSet })

        val vehicleWeightAdjusted = weight.parseIntOrZero()
        val vehicleWeightIsSet = vehicleWeightAdjusted != 0
        val vehicleWeightIsChanged =
            preselectedCarOpt.mapOrElse({ vehicleWeightIsSet && vehicleWeightAdjusted != it.massKg }, { vehicleWeightIsSet })

        // confirmVehicleDataOverwrite keeps its false default here; the switchMap below replaces
        // it with the settings value and drops the previous settings subscription on each new
        // context.
        NextButtonContext(
            adjustedDriveSystemInput = driveSystemAdjusted,
            adjustedTireSizeFirstInput = if (tireSizeFirstIsChanged) one else null,
            adjustedTireSizeSecondInput = if (tireSizeSecondIsChanged) two else null,
            adjustedTireSizeThirdInput = if (tireSizeThirdIsChanged) three else null,
            adjustedVehicleWeightInput = if (vehicleWeightIsChanged) weight else null,
            enabled = preselectedCarOpt.mapOrElse({ true }, {
                // Without a car the button is enabled only when all four values are nonzero; with
                // a car it is always enabled.
                tireSizeFirstIsSet &&
                    tireSizeSecondIsSet &&
                    tireSizeThirdIsSet &&
                    vehicleWeightIsSet
            }),
            preselectedCar = preselectedCarOpt.getOrNull(),
        )
    }.switchMap { context ->
        mMeasurementSettingsStoreFacade.getSettings().map { context.copy(confirmVehicleDataOverwrite = it.confirmVehicleDataOverwrite) }
    }.share()

    /**
     * Because of share, all subscribers see the same contexts and use one settings subscription.
     */
    val nextButtonContext: Observable<NextButtonContext> get() = nextButtonContextFlow

    fun setCarModel(carModel: CarModel) {
        carModelFlow.accept(mOptionalFactory.of(carModel))
    }

    /**
     * Clearing switches back to manual mode, where enabled depends on all four values being set.
     */
    fun clearCarModel() {
        carModelFlow.accept(mOptionalFactory.empty())
    }

    fun setDriveSystemInput(input: String) {
        driveSystemInputFlow.accept(input)
    }

    fun setTireSizeFirstInput(input: String) {
        tireSizeFirstFlow.accept(input)
    }

    fun setTireSizeSecondInput(input: String) {
        tireSizeSecondFlow.accept(input)
    }

    fun setVehicleWeightInput(input: String) {
        vehicleWeightFlow.accept(input)
    }

    /**
     * No method here resets the preset to empty, so after this call it always holds a value.
     */
    fun setPresetId(presetId: Int) {
        presetIdFlow.accept(mOptionalFactory.of(presetId))
    }
}
