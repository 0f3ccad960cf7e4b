package pl.zalroto.dynoroad.home.viewmodels;

import unnamed.SelfCalibrationState;
import unnamed.VehiclesFetchFlow;
import unnamed.VersionValidationRepository;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Each get() builds a new HomeViewModel; nothing is cached, so every call reads all three
 * providers again.
 */
public final class HomeViewModelFactory implements cdy {
  private final ckq<SelfCalibrationState> repositoryProvider;

  private final ckq<VersionValidationRepository> readingsProvider;

  private final ckq<VehiclesFetchFlow> settingsProvider;

  public HomeViewModelFactory(
      ckq<SelfCalibrationState> repositoryProvider,
      ckq<VersionValidationRepository> readingsProvider,
      ckq<VehiclesFetchFlow> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.readingsProvider = readingsProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Object d() {
    return get();
  }

  public HomeViewModel get() {
    return newHomeViewModel(
        repositoryProvider.d(), readingsProvider.d(), settingsProvider.d());
  }

  public static HomeViewModelFactory create(
      ckq<SelfCalibrationState> repositoryProvider,
      ckq<VersionValidationRepository> readingsProvider,
      ckq<VehiclesFetchFlow> settingsProvider) {
    return new HomeViewModelFactory(repositoryProvider, readingsProvider, settingsProvider);
  }

  /**
   * Lets callers that already hold plain instances skip the providers; arguments reach the
   * constructor in the same order.
   */
  public static HomeViewModel newHomeViewModel(
      SelfCalibrationState repository,
      VersionValidationRepository readings,
      VehiclesFetchFlow settings) {
    return new HomeViewModel(repository, readings, settings);
  }
}
