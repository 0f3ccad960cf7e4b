/*
 * Converts a TemperatureMonitor temperature state into the text state used by the reading screen's
 * ReadingViewModel.
 */
package unnamed

import pl.zalroto.dynoroad.home.viewmodels.ReadingViewModel

class CoreTemperatureMapper {
    fun mapCoreTemperature(coreTemperatureFromService: TemperatureMonitor.TemperatureState): ReadingViewModel.TemperatureText {
        // Because the when is the returned expression, it must cover every state. A Temperature
        // value is wrapped as it is, NoDataYet becomes NotReadyTemperature, and TimeOut becomes
        // FailedTemperature.
        return when (coreTemperatureFromService) {
            is TemperatureMonitor.TemperatureState.Temperature -> ReadingViewModel.TemperatureText.ConcreteTemperature(coreTemperatureFromService)
            TemperatureMonitor.TemperatureState.NoDataYet -> ReadingViewModel.TemperatureText.NotReadyTemperature
            TemperatureMonitor.TemperatureState.TimeOut -> ReadingViewModel.TemperatureText.FailedTemperature
        }
    }
}
