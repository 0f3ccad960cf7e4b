/*
 * Exposes two separate streams: a visibility signal that callers push through show and hide, and a
 * per-car stream built from the facade's car model list. observeShown finds the given car's
 * syncStatus on the compute scheduler, switches to the UI scheduler, keeps only values
 * GearChecks.isReverseGear accepts and emits Unit for each.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.View
import androidx.lifecycle.ViewModel
import pl.zalroto.dynoroad.utils.mapToUnit
import io.reactivex.rxjava3.core.Observable as cfc
import io.reactivex.rxjava3.core.Scheduler as cfh

class CarVisibilityViewModel(
    private val mCarStoreFacade: CarModelsFacade,
    private val mComputeScheduler: cfh,
    private val mUiScheduler: cfh
) : ViewModel() {

    /**
     * A PublishSubject keeps no last value, so a subscriber to visibility only sees show and hide
     * calls made after it subscribes.
     */
    private val visibilityRelay: PublishSubject<Int> = PublishSubject.create()

    fun observeShown(carModel: CarModel?): cfc<Unit> {
        val stream = observeVisibility(carModel).filter(Predicate<Int>(VisibleFilter::isValid))
        return stream.mapToUnit()
    }

    fun show() {
        visibilityRelay.onNext(View.VISIBLE)
    }

    fun hide() {
        visibilityRelay.onNext(View.GONE)
    }

    val visibility: cfc<Int> = visibilityRelay

    /**
     * Each call builds a new chain, and share() lets all subscribers of that returned stream use
     * one subscription to getCarModels. A null carModel matches no id, so every list yields 2.
     */
    private fun observeVisibility(carModel: CarModel?): cfc<Int> {
        return mCarStoreFacade.getCarModels()
            .observeOn(mComputeScheduler)
            .map { carModels ->
                val filteredCarModels = carModels
                    .filter { carModel != null && it.id == carModel.id }

                // 2 when no matching model yields a value
                filteredCarModels.map { it.syncStatus }.firstOrNull() ?: 2
            }
            .observeOn(mUiScheduler)
            .share()
    }

    private object VisibleFilter {
        fun isValid(value: Int): Boolean {
            return GearChecks.isReverseGear(value)
        }
    }
}
