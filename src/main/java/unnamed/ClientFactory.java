/*
 * Dagger factory for DummyStore that holds five providers and, on each get(), reads one value from
 * every provider and hands them to the static provide(), which calls the DummyStore constructor.
 * create() and the public constructor build the same factory, and provide() can be called directly
 * when the five values are already at hand. The factory keeps no DummyStore of its own, so whether
 * repeated get() calls share anything depends only on the providers.
 */
package unnamed;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import android.content.Context;

import com.welvevia.dynoroad.core.utils.Logger;
import com.welvevia.dynoroad.core.utils.Preconditions;

public final class ClientFactory implements Factory<DummyStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> executorProvider;

  private final Provider<Logger> utilsProvider;

  private final Provider<Preconditions> preconditionsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ClientFactory(Provider<Context> contextProvider, Provider<Scheduler> executorProvider,
      Provider<Logger> utilsProvider, Provider<Preconditions> preconditionsProvider,
      Provider<Scheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
    this.preconditionsProvider = preconditionsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DummyStore get() {
    // Arguments are evaluated left to right, so providers are queried in this order. Both executor
    // and scheduler are Scheduler, so swapping them compiles silently.
    return provide(contextProvider.get(), executorProvider.get(), utilsProvider.get(), preconditionsProvider.get(), schedulerProvider.get());
  }

  public static ClientFactory create(Provider<Context> contextProvider,
      Provider<Scheduler> executorProvider, Provider<Logger> utilsProvider,
      Provider<Preconditions> preconditionsProvider, Provider<Scheduler> schedulerProvider) {
    return new ClientFactory(contextProvider, executorProvider, utilsProvider, preconditionsProvider, schedulerProvider);
  }

  /**
   * Arguments reach the DummyStore constructor in exactly the order received, with executor second
   * and scheduler last.
   */
  public static DummyStore provide(Context context, Scheduler executor, Logger utils,
      Preconditions preconditions, Scheduler scheduler) {
    return new DummyStore(context, executor, utils, preconditions, scheduler);
  }
}
