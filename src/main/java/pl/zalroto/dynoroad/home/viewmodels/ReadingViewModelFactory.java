package pl.zalroto.dynoroad.home.viewmodels;

import unnamed.CoreTemperatureMapper;
import unnamed.TemperatureMonitor;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Each get() builds a new ReadingViewModel; the repository provider is read before the service
 * provider, following Java's left-to-right argument order.
 */
public final class ReadingViewModelFactory implements cdy {
  private final ckq<TemperatureMonitor> repositoryProvider;

  private final ckq<CoreTemperatureMapper> serviceProvider;

  public ReadingViewModelFactory(
      ckq<TemperatureMonitor> repositoryProvider,
      ckq<CoreTemperatureMapper> serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Object d() {
    return get();
  }

  public ReadingViewModel get() {
    return newReadingViewModel(repositoryProvider.d(), serviceProvider.d());
  }

  public static ReadingViewModelFactory create(
      ckq<TemperatureMonitor> repositoryProvider,
      ckq<CoreTemperatureMapper> serviceProvider) {
    return new ReadingViewModelFactory(repositoryProvider, serviceProvider);
  }

  /**
   * For callers already holding both instances; neither argument is checked.
   */
  public static ReadingViewModel newReadingViewModel(
      TemperatureMonitor repository, CoreTemperatureMapper service) {
    return new ReadingViewModel(repository, service);
  }
}
