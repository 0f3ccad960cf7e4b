package unnamed

import com.badoo.reaktive.completable.andThen
import com.badoo.reaktive.observable.asCompletable
import com.badoo.reaktive.observable.firstOrError
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.map

/**
 * Stores the new name of the measurement with this local id, then emits the measurement as it is
 * stored after the change (the edit screen's new baseline).
 */
fun MeasurementRepository.updateMeasurementName(localId: Int, name: String): Single<MeasurementResultModel> =
    updateMeasurement(localId, name = name)
        .asCompletable()
        .andThen(getMeasurementOptional(localId).firstOrError())
        .map { it.get() }
