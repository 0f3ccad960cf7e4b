package unnamed

import com.welvevia.dynoroad.core.utils.Optional
import com.welvevia.dynoroad.core.utils.calculateWheelDiameterMm2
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
        // The observer gets its handle before any work, so it can dispose early.
        observer.onSubscribe(o)
        // Every required value below uses !!, so a missing one throws and reaches the observer as
        // an error.
        try {
            val emitter: sr<UpdateMeasurementViaHwResult> = o
            // Values edited in the update details take precedence over the stored measurement.
            val primaryInt = pair.primaryInt.value ?: pair.originalResult.dynoInt!!
            val secondaryInt = pair.secondaryInt.value ?: pair.originalResult.dynoInt2!!
            val tiresPressureFront = pair.floatA.value ?: pair.originalResult.dynoFloat
            val tiresPressureRear = pair.floatB.value ?: pair.originalResult.floatB
            val tireWidth = pair.tireWidth.value ?: pair.originalResult.tireWidth!!
            val tireProfile = pair.tireProfile.value ?: pair.originalResult.tireProfile!!
            val finalDriveRatio = pair.floatC.value ?: pair.originalResult.floatC!!
            // Transmission falls back to the measurement info and must resolve to non-null below.
            val transmission = pair.originalResult.transmission ?: pair.measurementInfo?.transmission
            // Throws when no name was paired; the catch turns that into an error.
            val name = nameOpt.get()
            val data = RawDataImpl2(pair.originalResult)
            // Combines tire width, profile and ratio, edited or stored, with the view model's rim
            // diameter.
            val wheelDiameter = calculateWheelDiameterMm2(tireWidth, tireProfile, finalDriveRatio, viewModel.rimDiameter)
            // The edit handle is kept on the view model; results arrive later through callbacks
            // that emit values without completing.
            viewModel.currentEdit = viewModel.updateMeasurementProcedure.startEdit(
                displayName = name,
                rawMeasurement = data,
                hwModel = viewModel.hwStoreFacade.createConnection(
                    secondaryInt,
                    wheelDiameter,
                    version,
                    tireRadius = primaryInt,
                    cylinders = transmission!!,
                    fuelFactor = pair.originalResult.fuelFactor!!,
                    tuneN9cl = tiresPressureFront.roundToInt(),
                    tuneN9ca = tiresPressureRear
                ),
                progress = ProgressIntEmitter(viewModel)::emitProgress,
                done = MeasurementSuccessEmitter(emitter)::emitSuccess,
                error = MeasurementFailureEmitter(emitter)::emitFailure
            )
        } catch (e: Throwable) { handleReaktiveError(e, MeasurementErrorReporter(o)::reportError) }
    }
}
