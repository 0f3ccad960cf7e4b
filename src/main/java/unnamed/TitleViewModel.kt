package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import io.reactivex.Observable

class TitleViewModel(
    coreViewModel: MeasurementValueViewModel,
    private val resources: Resources
) : ViewModel() {

    /**
     * Inserts each value into measure_speedometer_unit. For example, 80 yields that string with 80
     * filled in.
     */
    val titleText: Observable<String> =
        RxLiveData.adapt(coreViewModel.value).map { i ->
            resources.getString(
                R.string.measure_speedometer_unit,
                i
            )
        }
}
