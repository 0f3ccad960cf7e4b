package unnamed

import android.view.View
import androidx.lifecycle.ViewModel
import pl.zalroto.dynoroad.utils.mapToUnit

class CarVisibilityViewModel(
    private val mCarStoreFacade: CarModelsFacade,
    private val mComputeScheduler: cfh,
    private val mUiScheduler: cfh
) : ViewModel() {

    private val visibilityRelay: ckc<Int> = ckc.k()

    fun observeShown(carModel: CarModel?): cfc<Unit> {
        // Only values passing VisibleFilter reach subscribers, and each is then reduced to Unit.
        val stream = observeVisibility(carModel).a(cge<Int>(VisibleFilter::isValid))
        return mapToUnit(stream)
    }

    /**
     * Show and hide push View constants into the relay that backs the visibility stream.
     */
    fun show() {
        visibilityRelay.a_(View.VISIBLE)
    }

    fun hide() {
        visibilityRelay.a_(View.GONE)
    }

    val visibility: cfc<Int> = visibilityRelay

    private fun observeVisibility(carModel: CarModel?): cfc<Int> {
        return mCarStoreFacade.carModels
            .a(mComputeScheduler)
            .c { carModels ->
                val filteredCarModels = carModels
                    .filter { carModel != null && it.id == carModel.id }

                // 2 when no matching model yields a value
                filteredCarModels.ids.firstOrNull() ?: 2
            }
            .a(mUiScheduler)
            .e()
    }

    private object VisibleFilter {
        fun isValid(value: Int): Boolean {
            return GearChecks.isReverseGear(value)
        }
    }
}
