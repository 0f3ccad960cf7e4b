package unnamed

import com.welvevia.dynoroad.core.utils.RxUtils

class MeasurementLifecycleViewModel(measurementSettingsStoreFacade: SettingsRepository) {
    private val selectedIdSubject: vc<Int> = vd.a<Int>()
    private var measurementSettings: sp<MeasurementSettingsModel> =
        sx.a(sz.a(measurementSettingsStoreFacade.getSettings(), 1), 0, 1, null)
    /**
     * Takes values both from minimalDecelerationTime in the settings and from ids passed to
     * selectId.
     */
    val selectedIndex: sp<Int> = so.a(
        sn.a(measurementSettings) { measurementSettings ->
            measurementSettings.minimalDecelerationTime
        },
        selectedIdSubject
    )
    /**
     * Every selectId call also produces a reset event.
     */
    val resetEvent: sp<Unit> = RxUtils.mapTo(selectedIdSubject, Unit)
    val startEvent: sp<Unit> = RxUtils.just(Unit)

    fun selectId(id: Int) {
        selectedIdSubject.a(id)
    }
}
