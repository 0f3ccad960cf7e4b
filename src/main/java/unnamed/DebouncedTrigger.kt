package unnamed

import com.welvevia.dynoroad.core.utils.AppSchedulers

class DebouncedTrigger(schedulers: AppSchedulers) {

    private val trigger: ve<Unit> = vf.a(1)

    val debounced: sp<Unit> = sd.a(trigger, 10000L, schedulers.ui)

    /**
     * Pushes Unit into trigger, which debounced is built from with 10000L.
     */
    fun fire() {
        trigger.a(Unit)
    }
}
