package unnamed;

/**
 * Builds a CarVisibilityViewModel. Every get() call constructs a new one from fresh provider
 * values.
 */
public final class CarVisibilityViewModelFactory implements cdy {
  private final ckq<CarModelsFacade> carModelsFacadeProvider;

  private final ckq<Executor2> carHideActionProvider;

  private final ckq<Executor2> carUnhideActionProvider;

  /**
   * The hide and unhide providers share the type Executor2, so swapping them still compiles. Keep
   * the hide provider second and the unhide provider third everywhere.
   */
  public CarVisibilityViewModelFactory(ckq<CarModelsFacade> carModelsFacadeProvider, ckq<Executor2> carHideActionProvider,
      ckq<Executor2> carUnhideActionProvider) {
    this.carModelsFacadeProvider = carModelsFacadeProvider;
    this.carHideActionProvider = carHideActionProvider;
    this.carUnhideActionProvider = carUnhideActionProvider;
  }

  @Override
  public Object d() {
    return get();
  }

  public CarVisibilityViewModel get() {
    // The order here must match the newInstance parameters: facade, hide, unhide.
    return newInstance(carModelsFacadeProvider.d(), carHideActionProvider.d(), carUnhideActionProvider.d());
  }

  public static CarVisibilityViewModelFactory create(ckq<CarModelsFacade> carModelsFacadeProvider,
      ckq<Executor2> carHideActionProvider, ckq<Executor2> carUnhideActionProvider) {
    return new CarVisibilityViewModelFactory(carModelsFacadeProvider, carHideActionProvider, carUnhideActionProvider);
  }

  public static CarVisibilityViewModel newInstance(CarModelsFacade carModelsFacade,
      Executor2 carHideAction, Executor2 carUnhideAction) {
    return new CarVisibilityViewModel(carModelsFacade, carHideAction, carUnhideAction);
  }
}
