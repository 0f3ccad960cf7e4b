/*
 * Cold source that starts the hardware measurement update once per subscription. It merges the
 * edited values in UpdateDetails with the stored measurement and builds the firmware command for
 * the given version. It then hands that command, the stored raw data and the name to
 * mUpdateMeasurementProcedure. The procedure's progress goes to the view model's
 * normalizationSignal, and its success or failure becomes one UpdateMeasurementViaHwResult on a
 * MeasurementObserver.
 */
package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.orNull
import com.welvevia.dynoroad.core.utils.calculateWheelDiameterMm
import kotlin.math.roundToInt
import unnamed.MeasurementUpdateViewModel.UpdateDetails
import unnamed.MeasurementUpdateViewModel.UpdateMeasurementViaHwResult
import com.badoo.reaktive.observable.Observable
import com.badoo.reaktive.observable.ObservableEmitter
import com.badoo.reaktive.observable.ObservableObserver
import com.badoo.reaktive.utils.handleReaktiveError
import com.badoo.reaktive.observable.Observable as sp
import com.badoo.reaktive.observable.ObservableEmitter as sr

class MeasurementObservable(private val pair: UpdateDetails, private val viewModel: MeasurementUpdateViewModel, private val nameOpt: Optional<String>, private val version: Version) : sp<UpdateMeasurementViaHwResult> {
    override fun subscribe(observer: ObservableObserver<in UpdateMeasurementViaHwResult>) {
        val o = MeasurementObserver(observer)
        // The subscription handle reaches the downstream before any work starts, so the downstream
        // can dispose while the procedure runs.
        observer.onSubscribe(o)
        try {
            val emitter: sr<UpdateMeasurementViaHwResult> = o
            // Values edited in the update details take precedence over the stored measurement.
            val primaryInt = pair.optionalUpdateNormalization.orNull() ?: pair.originalModel.normalization!!
            val secondaryInt = pair.optionalUpdateVehicleWeight.orNull() ?: pair.originalModel.carMassKg!!
            val tiresPressureFront = pair.optionalUpdateTemperature.orNull() ?: pair.originalModel.temperatureC
            val tiresPressureRear = pair.optionalUpdatePressure.orNull() ?: pair.originalModel.pressureHPa
            // Example: a width of 225 in optionalUpdateTireWidth wins over a stored 205. If
            // neither is present, !! throws, and the catch below turns that into onError.
            val tireWidth = pair.optionalUpdateTireWidth.orNull() ?: pair.originalModel.wheelWidthMm!!
            val tireProfile = pair.optionalUpdateTireAspectRatio.orNull() ?: pair.originalModel.wheelAspectRatio!!
            val finalDriveRatio = pair.optionalUpdateRimDiameter.orNull() ?: pair.originalModel.wheelRimDiameterInches!!
            // Unlike the fields above, the stored model comes first here and measurementInfo is
            // the fallback. If both are null, the !! at driveType throws.
            val transmission = pair.originalModel.transmission ?: pair.measurementInfo?.transmission
            val name = nameOpt.get()
            // The raw data always comes from the stored model; edits do not change it.
            val data = RawDataImpl2(pair.originalModel)
            // Uses the resolved width, aspect ratio and rim values, so the edits feed into the
            // diameter sent to the device.
            val wheelDiameter = calculateWheelDiameterMm(tireWidth, tireProfile, finalDriveRatio, viewModel.mLogger)
            // The handle that start returns is kept in the view model's pendingHwCallback.
            viewModel.pendingHwCallback = viewModel.mUpdateMeasurementProcedure.start(
                address = name,
                rawData = data,
                carData = viewModel.mCommandFactory.createFirmwareCommand(
                    secondaryInt,
                    wheelDiameter,
                    version,
                    tuHotEnabled = primaryInt,
                    driveType = transmission!!,
                    temperature = pair.originalModel.gearRatio!!,
                    additional1 = tiresPressureFront.roundToInt(),
                    additional2 = tiresPressureRear
                ),
                progressCallback = ProgressIntEmitter(viewModel)::emitProgress,
                successCallback = MeasurementSuccessEmitter(emitter)::emitSuccess,
                failureCallback = MeasurementFailureEmitter(emitter)::emitFailure
            )
        } catch (e: Throwable) { handleReaktiveError(e, MeasurementErrorReporter(o)::reportError) }
    }
}
