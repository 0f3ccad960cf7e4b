package pl.zalroto.dynoroad.di;

import unnamed.Preconditions2;
import unnamed.SyncableMeasurementsViewModel;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies SyncableMeasurementsViewModel through DiProvider.provideProfileRepository, reading
 * input on every get().
 */
public final class StoreProvider implements cdy {
  private final DiProvider component;

  private final ckq<ens> input;

  public StoreProvider(DiProvider component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public SyncableMeasurementsViewModel get() {
    return provideStore(component, input.d());
  }

  public static StoreProvider create(DiProvider component, ckq<ens> input) {
    return new StoreProvider(component, input);
  }

  /**
   * Callers with a resolved input can use this without an instance. The result goes through
   * checkNotNull.
   */
  public static SyncableMeasurementsViewModel provideStore(DiProvider component, ens input) {
    return Preconditions2.checkNotNull(component.provideProfileRepository(input));
  }
}
