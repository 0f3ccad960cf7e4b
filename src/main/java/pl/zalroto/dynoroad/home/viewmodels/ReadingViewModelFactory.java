/*
 * Builds ReadingViewModel from a TemperatureMonitor and a CoreTemperatureMapper supplied by two
 * providers. The providers are stored at construction and read only inside get(), which forwards
 * the values to newReadingViewModel.
 */
package pl.zalroto.dynoroad.home.viewmodels;

import unnamed.CoreTemperatureMapper;
import unnamed.TemperatureMonitor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReadingViewModelFactory implements Factory {
  private final Provider<TemperatureMonitor> repositoryProvider;

  private final Provider<CoreTemperatureMapper> serviceProvider;

  public ReadingViewModelFactory(
      Provider<TemperatureMonitor> repositoryProvider,
      Provider<CoreTemperatureMapper> serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Reads the monitor before the mapper and returns a new view model on every call.
   */
  public ReadingViewModel get() {
    return newReadingViewModel(repositoryProvider.get(), serviceProvider.get());
  }

  public static ReadingViewModelFactory create(
      Provider<TemperatureMonitor> repositoryProvider,
      Provider<CoreTemperatureMapper> serviceProvider) {
    return new ReadingViewModelFactory(repositoryProvider, serviceProvider);
  }

  /**
   * Builds directly from values already in hand, without providers.
   */
  public static ReadingViewModel newReadingViewModel(
      TemperatureMonitor repository, CoreTemperatureMapper service) {
    return new ReadingViewModel(repository, service);
  }
}
