package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.type.generic

/**
 * Each call resolves all nine dependencies again and builds a new SettingsStoreImpl2; the factory
 * itself keeps no instance.
 */
object BmpBindingFactory : (eod) -> SettingsStoreImpl2 {
    override fun invoke(`$this$bindSingleton`: eod): SettingsStoreImpl2 {
        // Every dependency is looked up through the receiver's direct container view.
        val abortHandler: AbortHandler =
            (`$this$bindSingleton` as eoe).a().a(generic<AbortHandler>(), null)
        val appDatabase: AppDatabase = (`$this$bindSingleton`).a().a(generic<AppDatabase>(), null)
        val enginePowerUnitsTranslator: EnginePowerUnitsTranslator =
            (`$this$bindSingleton`).a().a(generic<EnginePowerUnitsTranslator>(), null)
        val normalizationTranslator: NormalizationTranslator =
            (`$this$bindSingleton`).a().a(generic<NormalizationTranslator>(), null)
        val powerTypeTranslator: PowerTypeTranslator =
            (`$this$bindSingleton`).a().a(generic<PowerTypeTranslator>(), null)
        val preconditions: Preconditions =
            (`$this$bindSingleton`).a().a(generic<Preconditions>(), null)
        val temperatureUnitMapper: TemperatureUnitMapper =
            (`$this$bindSingleton`).a().a(generic<TemperatureUnitMapper>(), null)
        val torqueUnitsTranslator: TorqueUnitsTranslator =
            (`$this$bindSingleton`).a().a(generic<TorqueUnitsTranslator>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$bindSingleton`).a().a(generic<AppSchedulers>(), null)
        // Arguments are positional and must follow the constructor's parameter order. A reorder
        // still compiles only where neighbouring types happen to match.
        return SettingsStoreImpl2(
            abortHandler,
            appDatabase,
            enginePowerUnitsTranslator,
            normalizationTranslator,
            powerTypeTranslator,
            preconditions,
            temperatureUnitMapper,
            torqueUnitsTranslator,
            appSchedulers,
        )
    }
}
