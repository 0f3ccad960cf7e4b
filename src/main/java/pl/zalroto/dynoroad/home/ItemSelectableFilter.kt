package pl.zalroto.dynoroad.home

import com.welvevia.dynoroad.core.utils.ValuePredicate
import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel

class ItemSelectableFilter : ValuePredicate<ReadingViewModel.TemperatureText> {
    /**
     * True while the temperature is not ready (still being requested) or is a service reading (its range is checked
     * next); after a failed request the header falls back to the device's.
     */
    override fun test(value: ReadingViewModel.TemperatureText): Boolean {
        return value is ReadingViewModel.TemperatureText.NotReadyTemperature ||
            value is ReadingViewModel.TemperatureText.ConcreteTemperature
    }
}
