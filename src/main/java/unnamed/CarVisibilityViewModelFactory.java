/*
 * Supplies CarVisibilityViewModel objects for dependency injection from three providers: a
 * CarModelsFacade and two Schedulers. Each get() reads all three providers and passes the values
 * to newInstance, which calls the view model constructor, so every call returns a new view model.
 * The constructor and create only store the providers.
 */
package unnamed;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;

public final class CarVisibilityViewModelFactory implements Factory {
  private final Provider<CarModelsFacade> carModelsFacadeProvider;

  private final Provider<Scheduler> carHideActionProvider;

  private final Provider<Scheduler> carUnhideActionProvider;

  /**
   * The hide and unhide providers share the type Scheduler, so swapping them still compiles. Keep
   * the hide provider second and the unhide provider third everywhere.
   */
  public CarVisibilityViewModelFactory(Provider<CarModelsFacade> carModelsFacadeProvider, Provider<Scheduler> carHideActionProvider,
      Provider<Scheduler> carUnhideActionProvider) {
    this.carModelsFacadeProvider = carModelsFacadeProvider;
    this.carHideActionProvider = carHideActionProvider;
    this.carUnhideActionProvider = carUnhideActionProvider;
  }

  public CarVisibilityViewModel get() {
    // Arguments are evaluated left to right, so the facade provider is asked first, then the hide
    // provider, then the unhide provider; a provider that throws stops the rest, and nothing is
    // built.
    return newInstance(carModelsFacadeProvider.get(), carHideActionProvider.get(), carUnhideActionProvider.get());
  }

  public static CarVisibilityViewModelFactory create(Provider<CarModelsFacade> carModelsFacadeProvider,
      Provider<Scheduler> carHideActionProvider, Provider<Scheduler> carUnhideActionProvider) {
    return new CarVisibilityViewModelFactory(carModelsFacadeProvider, carHideActionProvider, carUnhideActionProvider);
  }

  public static CarVisibilityViewModel newInstance(CarModelsFacade carModelsFacade,
      Scheduler carHideAction, Scheduler carUnhideAction) {
    return new CarVisibilityViewModel(carModelsFacade, carHideAction, carUnhideAction);
  }
}
