package unnamed

class MeasurementRefresher(measurementSettingsStoreFacade: SettingsRepository) {
    private val refreshSubject: vc<Unit> = vd.a<Unit>()
    /**
     * Each refresh() call feeds refreshSubject, and refreshState reacts to it by calling
     * disableAutoTune.
     */
    val refreshState: sp<Unit> = th.a(refreshSubject) { measurementSettingsStoreFacade.disableAutoTune() }

    fun refresh() {
        refreshSubject.a(Unit)
    }
}
