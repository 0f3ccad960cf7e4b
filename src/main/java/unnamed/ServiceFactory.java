/*
 * Dagger factory that builds a RealmStoreMigration from nineteen dependencies, mostly store
 * facades and Rx stores, plus a Logger, Preconditions, Android Resources and one Scheduler. Each
 * get() reads every provider once, in field order, and forwards the values to the static
 * provide(), which calls the constructor. Only the provider references are held between calls, so
 * whether two RealmStoreMigration instances share a dependency is decided by the providers, not
 * here.
 */
package unnamed;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import android.content.res.Resources;

import com.welvevia.dynoroad.core.utils.Logger;
import com.welvevia.dynoroad.core.utils.Preconditions;

public final class ServiceFactory implements Factory<RealmStoreMigration> {
  /**
   * Field names do not always match the provided types: localeProvider supplies CarModelsFacade,
   * reportProvider supplies HwStoreFacade and analyticsProvider supplies ClientModelRx.
   */
  private final Provider<CalibrationSettingsFacade> settingsProvider;

  private final Provider<CarModelsFacade> localeProvider;

  private final Provider<HwStoreFacade> reportProvider;

  private final Provider<ClientModelRx> analyticsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<MeasurementResultRx> measurementResultProvider;

  private final Provider<MeasurementSettingsRx> measurementSettingsProvider;

  private final Provider<PerformanceResultRx> performanceResultProvider;

  private final Provider<Preconditions> preconditionsProvider;

  private final Provider<ReportSettingsRx> reportSettingsProvider;

  private final Provider<ProfileSettingsRx> profileSettingsProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ResultSettingsRx> resultSettingsProvider;

  private final Provider<SettingsStoreRx> settingsStoreProvider;

  private final Provider<TokenStoreRx> tokenStoreProvider;

  /**
   * The only Scheduler dependency; it reaches the constructor as the sixteenth argument.
   */
  private final Provider<Scheduler> executorProvider;

  private final Provider<RulesRx> rulesProvider;

  private final Provider<VehicleCatalogRx> vehicleCatalogProvider;

  private final Provider<VehicleSyncRx> vehicleSyncProvider;

  /**
   * Parameters follow the same order as the fields and as the calls in get(); only the provider
   * references are stored, and nothing is resolved until get() runs.
   */
  public ServiceFactory(Provider<CalibrationSettingsFacade> settingsProvider,
      Provider<CarModelsFacade> localeProvider, Provider<HwStoreFacade> reportProvider,
      Provider<ClientModelRx> analyticsProvider, Provider<Logger> loggerProvider,
      Provider<MeasurementResultRx> measurementResultProvider,
      Provider<MeasurementSettingsRx> measurementSettingsProvider,
      Provider<PerformanceResultRx> performanceResultProvider,
      Provider<Preconditions> preconditionsProvider,
      Provider<ReportSettingsRx> reportSettingsProvider,
      Provider<ProfileSettingsRx> profileSettingsProvider, Provider<Resources> resourcesProvider,
      Provider<ResultSettingsRx> resultSettingsProvider,
      Provider<SettingsStoreRx> settingsStoreProvider, Provider<TokenStoreRx> tokenStoreProvider,
      Provider<Scheduler> executorProvider, Provider<RulesRx> rulesProvider,
      Provider<VehicleCatalogRx> vehicleCatalogProvider, Provider<VehicleSyncRx> vehicleSyncProvider) {
    this.settingsProvider = settingsProvider;
    this.localeProvider = localeProvider;
    this.reportProvider = reportProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
    this.measurementResultProvider = measurementResultProvider;
    this.measurementSettingsProvider = measurementSettingsProvider;
    this.performanceResultProvider = performanceResultProvider;
    this.preconditionsProvider = preconditionsProvider;
    this.reportSettingsProvider = reportSettingsProvider;
    this.profileSettingsProvider = profileSettingsProvider;
    this.resourcesProvider = resourcesProvider;
    this.resultSettingsProvider = resultSettingsProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.executorProvider = executorProvider;
    this.rulesProvider = rulesProvider;
    this.vehicleCatalogProvider = vehicleCatalogProvider;
    this.vehicleSyncProvider = vehicleSyncProvider;
  }

  @Override
  public RealmStoreMigration get() {
    // Provider calls run left to right, so settingsProvider is queried first and
    // vehicleSyncProvider last; a provider that throws stops construction before any later
    // provider is read.
    return provide(settingsProvider.get(), localeProvider.get(), reportProvider.get(), analyticsProvider.get(), loggerProvider.get(), measurementResultProvider.get(), measurementSettingsProvider.get(), performanceResultProvider.get(), preconditionsProvider.get(), reportSettingsProvider.get(), profileSettingsProvider.get(), resourcesProvider.get(), resultSettingsProvider.get(), settingsStoreProvider.get(), tokenStoreProvider.get(), executorProvider.get(), rulesProvider.get(), vehicleCatalogProvider.get(), vehicleSyncProvider.get());
  }

  /**
   * Equivalent to the public constructor; every parameter has a distinct Provider type, so a
   * misordered argument fails to compile rather than wiring the wrong dependency.
   */
  public static ServiceFactory create(Provider<CalibrationSettingsFacade> settingsProvider,
      Provider<CarModelsFacade> localeProvider, Provider<HwStoreFacade> reportProvider,
      Provider<ClientModelRx> analyticsProvider, Provider<Logger> loggerProvider,
      Provider<MeasurementResultRx> measurementResultProvider,
      Provider<MeasurementSettingsRx> measurementSettingsProvider,
      Provider<PerformanceResultRx> performanceResultProvider,
      Provider<Preconditions> preconditionsProvider,
      Provider<ReportSettingsRx> reportSettingsProvider,
      Provider<ProfileSettingsRx> profileSettingsProvider, Provider<Resources> resourcesProvider,
      Provider<ResultSettingsRx> resultSettingsProvider,
      Provider<SettingsStoreRx> settingsStoreProvider, Provider<TokenStoreRx> tokenStoreProvider,
      Provider<Scheduler> executorProvider, Provider<RulesRx> rulesProvider,
      Provider<VehicleCatalogRx> vehicleCatalogProvider, Provider<VehicleSyncRx> vehicleSyncProvider) {
    return new ServiceFactory(settingsProvider, localeProvider, reportProvider, analyticsProvider, loggerProvider, measurementResultProvider, measurementSettingsProvider, performanceResultProvider, preconditionsProvider, reportSettingsProvider, profileSettingsProvider, resourcesProvider, resultSettingsProvider, settingsStoreProvider, tokenStoreProvider, executorProvider, rulesProvider, vehicleCatalogProvider, vehicleSyncProvider);
  }

  /**
   * Here reportSettingsFacade carries the ReportSettingsRx value and reportSettingsFacade2 carries
   * the ProfileSettingsRx value, despite the similar names.
   */
  public static RealmStoreMigration provide(CalibrationSettingsFacade settingsStore,
      CarModelsFacade localeStore, HwStoreFacade reportStore, ClientModelRx analyticsModel,
      Logger logger, MeasurementResultRx measurementResultFacade,
      MeasurementSettingsRx measurementSettingsFacade,
      PerformanceResultRx performanceResultFacade, Preconditions preconditions,
      ReportSettingsRx reportSettingsFacade, ProfileSettingsRx reportSettingsFacade2,
      Resources resources, ResultSettingsRx resultSettingsFacade,
      SettingsStoreRx settingsStoreFacade, TokenStoreRx tokenStoreFacade, Scheduler executor,
      RulesRx rulesStoreFacade, VehicleCatalogRx vehicleCatalogStoreFacade,
      VehicleSyncRx vehicleSyncStoreFacade) {
    // The constructor receives the ProfileSettingsRx value (reportSettingsFacade2) before the
    // ReportSettingsRx value (reportSettingsFacade), the reverse of this method's own parameter
    // order, so reordering either list must keep this mapping.
    return new RealmStoreMigration(settingsStore, localeStore, reportStore, analyticsModel, logger, measurementResultFacade, measurementSettingsFacade, performanceResultFacade, preconditions, reportSettingsFacade2, reportSettingsFacade, resources, resultSettingsFacade, settingsStoreFacade, tokenStoreFacade, executor, rulesStoreFacade, vehicleCatalogStoreFacade, vehicleSyncStoreFacade);
  }
}
