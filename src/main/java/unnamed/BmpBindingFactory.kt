/*
 * Builds the SettingsStoreImpl2 singleton from nine resolved collaborators: the database, abort
 * and precondition helpers, schedulers and several unit translators. It is registered through a
 * direct-container binding, unlike the no-argument singleton factories beside it. Its result is
 * the dependency that BkTBindingFactory wraps in ResultSettingsStoreFacade.
 */
package unnamed

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.utils.AbortHandler
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Preconditions
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.type.generic
import org.kodein.di.DirectDI as eod
import unnamed.EnginePowerUnitMapper as EnginePowerUnitsTranslator
import unnamed.PowerTypeMapper as PowerTypeTranslator
import unnamed.TorqueUnitMapper as TorqueUnitsTranslator

object BmpBindingFactory : (eod) -> SettingsStoreImpl2 {
    /**
     * The cast on the first lookup smart-casts the receiver to DirectDIAware for the eight lookups
     * that follow.
     */
    override fun invoke(`$this$bindSingleton`: eod): SettingsStoreImpl2 {
        // Every dependency is looked up through the receiver's direct container view.
        val abortHandler: AbortHandler =
            (`$this$bindSingleton` as DirectDIAware).directDI.Instance(generic<AbortHandler>(), null)
        val appDatabase: AppDatabase = (`$this$bindSingleton`).directDI.Instance(generic<AppDatabase>(), null)
        // The three translator types here are import aliases for EnginePowerUnitMapper,
        // PowerTypeMapper and TorqueUnitMapper, so these lookups resolve the bindings registered
        // under those mapper types.
        val enginePowerUnitsTranslator: EnginePowerUnitsTranslator =
            (`$this$bindSingleton`).directDI.Instance(generic<EnginePowerUnitsTranslator>(), null)
        val normalizationTranslator: NormalizationTranslator =
            (`$this$bindSingleton`).directDI.Instance(generic<NormalizationTranslator>(), null)
        val powerTypeTranslator: PowerTypeTranslator =
            (`$this$bindSingleton`).directDI.Instance(generic<PowerTypeTranslator>(), null)
        val preconditions: Preconditions =
            (`$this$bindSingleton`).directDI.Instance(generic<Preconditions>(), null)
        val temperatureUnitMapper: TemperatureUnitMapper =
            (`$this$bindSingleton`).directDI.Instance(generic<TemperatureUnitMapper>(), null)
        val torqueUnitsTranslator: TorqueUnitsTranslator =
            (`$this$bindSingleton`).directDI.Instance(generic<TorqueUnitsTranslator>(), null)
        val appSchedulers: AppSchedulers =
            (`$this$bindSingleton`).directDI.Instance(generic<AppSchedulers>(), null)
        // Arguments are passed by position in the same order as the lookups above, which is the
        // constructor's parameter order.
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
