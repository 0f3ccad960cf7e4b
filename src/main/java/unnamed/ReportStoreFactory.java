/*
 * Dagger factory that supplies a MigrationsGuard built around a DummyStore; create() wraps a
 * provider in the factory, and newInstance() performs the construction directly for callers that
 * already hold the store.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() wraps the DummyStore from clientProvider in a new MigrationsGuard; nothing is
 * cached.
 */
public final class ReportStoreFactory implements Factory<MigrationsGuard> {
  private final Provider<DummyStore> clientProvider;

  public ReportStoreFactory(Provider<DummyStore> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public MigrationsGuard get() {
    return newInstance(clientProvider.get());
  }

  public static ReportStoreFactory create(Provider<DummyStore> clientProvider) {
    return new ReportStoreFactory(clientProvider);
  }

  public static MigrationsGuard newInstance(DummyStore client) {
    return new MigrationsGuard(client);
  }
}
