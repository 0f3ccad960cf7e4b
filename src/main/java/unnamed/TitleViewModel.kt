/*
 * Formats each core value into the measure_speedometer_unit string, once per emission.
 * coreViewModel is a plain constructor parameter, used only to build titleText.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

class TitleViewModel(
    coreViewModel: MeasurementValueViewModel,
    private val resources: Resources
) : ViewModel() {

    val titleText: Observable<String> =
        RxLiveData.from(coreViewModel.value).map { i ->
            resources.getString(
                R.string.measure_speedometer_unit,
                i
            )
        }
}
