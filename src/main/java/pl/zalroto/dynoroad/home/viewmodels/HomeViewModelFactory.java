/*
 * Builds HomeViewModel instances from three injected providers. The constructor and create() only
 * store the providers; nothing is resolved until get(), which pulls one value from each provider
 * and passes them to newHomeViewModel.
 */
package pl.zalroto.dynoroad.home.viewmodels;

import unnamed.SelfCalibrationState;
import unnamed.VehiclesFetchFlow;
import unnamed.VersionValidationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeViewModelFactory implements Factory {
  private final Provider<SelfCalibrationState> repositoryProvider;

  private final Provider<VersionValidationRepository> readingsProvider;

  private final Provider<VehiclesFetchFlow> settingsProvider;

  public HomeViewModelFactory(
      Provider<SelfCalibrationState> repositoryProvider,
      Provider<VersionValidationRepository> readingsProvider,
      Provider<VehiclesFetchFlow> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.readingsProvider = readingsProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Nothing is cached: every call asks each provider again and returns a new view model, and Java
   * evaluates the arguments left to right, so repositoryProvider is read first.
   */
  public HomeViewModel get() {
    return newHomeViewModel(
        repositoryProvider.get(), readingsProvider.get(), settingsProvider.get());
  }

  public static HomeViewModelFactory create(
      Provider<SelfCalibrationState> repositoryProvider,
      Provider<VersionValidationRepository> readingsProvider,
      Provider<VehiclesFetchFlow> settingsProvider) {
    return new HomeViewModelFactory(repositoryProvider, readingsProvider, settingsProvider);
  }

  /**
   * Lets callers that already hold the three values build a view model without going through
   * providers.
   */
  public static HomeViewModel newHomeViewModel(
      SelfCalibrationState repository,
      VersionValidationRepository readings,
      VehiclesFetchFlow settings) {
    return new HomeViewModel(repository, readings, settings);
  }
}
