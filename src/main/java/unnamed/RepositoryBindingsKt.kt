/*
 * Registers Kodein dependency bindings on a supplied builder: two lazily created singletons
 * (StoreFacades and TriggerSubject) and a provider that builds a SignedInChecker whenever a
 * LoginViewModel is requested. Each constructor argument is looked up with instance() from the
 * same container when the object is built.
 */
package unnamed
import unnamed.MeasurementSettingsStoreFacade as SettingsRepository

import com.welvevia.dynoroad.core.rest.helpers.measurement.NormalizationTranslator
import com.welvevia.dynoroad.core.rest.helpers.measurement.SpeedUnitsTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ChartCurveTranslator
import com.welvevia.dynoroad.core.rest.helpers.report.ResultsOrderTranslator
import com.welvevia.dynoroad.core.utils.AppSchedulers
import com.welvevia.dynoroad.core.utils.Logger
import com.welvevia.dynoroad.core.utils.OptionalFactory
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Must be applied to the builder before the container is built, since the bindings only exist once
 * this has run.
 */
fun registerBindings(builderDelegate: DI.Builder) {
  builderDelegate.bindSingleton {
    // Arguments are passed by position, so their order must match the constructor;
    // SettingsRepository here is the import alias, so this resolves
    // MeasurementSettingsStoreFacade.
    StoreFacades(
        instance<SettingsService>(),
        instance<CarDataSource>(),
        instance<ItemRepository>(),
        instance<MeasurementRepository>(),
        instance<SettingsRepository>(),
        instance<PerformanceRepository>(),
        instance<PerformanceStore>(),
        instance<ProfileRepository>(),
        instance<ResultSettingsStoreFacade>(),
        instance<SettingsStoreFacade>(),
        instance<TokenStoreFacade>(),
        instance<RemoteUserApi>(),
        instance<VehiclesRepository>(),
        instance<VehicleTimestampRepository>()
    )
  }

  // Built at most once per container, so every consumer shares this one subject.
  builderDelegate.bindSingleton {
    TriggerSubject()
  }

  // A provider creates a new SignedInChecker on each retrieval, so injected view models never
  // share state with each other.
  builderDelegate.bind<LoginViewModel>() with builderDelegate.provider {
    SignedInChecker(
        instance<AssetBytesSource>(),
        instance<AuthRepository>(),
        instance<BluetoothModeTranslator>(),
        instance<ChartCurveTranslator>(),
        instance<EnginePowerUnitMapper>(),
        instance<ItemRepository>(),
        instance<Logger>(),
        instance<NormalizationTranslator>(),
        instance<OptionalFactory>(),
        instance<PowerTypeMapper>(),
        instance<ProfileRepository>(),
        instance<ResultsOrderTranslator>(),
        instance<AppSchedulers>(),
        instance<SettingsServiceFacade>(),
        instance<SettingsStoreFacade>(),
        instance<SpeedUnitsTranslator>(),
        instance<TokenStoreFacade>(),
        instance<TorqueUnitMapper>(),
        instance<UserAuthenticator>(),
        instance<RemoteUserApi>(),
        instance<ValidationsRepository>()
    )
  }
}
