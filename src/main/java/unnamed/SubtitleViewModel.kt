/*
 * Formats each calibration count into the measure_remaining_time string, calling
 * resources.getString once per emission. coreViewModel is used only while subtitleText is built.
 */
package unnamed

import pl.zalroto.dynoroad.R

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import io.reactivex.Observable

class SubtitleViewModel(
    coreViewModel: CalibrationCountViewModel,
    private val resources: Resources
) : ViewModel() {

    val subtitleText: Observable<String> =
        RxLiveData.adapt(coreViewModel.calibrationCount).map { i ->
            resources.getString(
                R.string.measure_remaining_time,
                i
            )
        }

}
