package unnamed;

import android.content.Context;

import com.welvevia.dynoroad.core.utils.Logger;
import com.welvevia.dynoroad.core.utils.Preconditions;

/**
 * Builds a new DummyStore on every get(); nothing is cached in this class.
 */
public final class ClientFactory implements Factory<DummyStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Executor2> executorProvider;

  private final Provider<Logger> utilsProvider;

  private final Provider<Preconditions> preconditionsProvider;

  private final Provider<Executor2> schedulerProvider;

  public ClientFactory(Provider<Context> contextProvider, Provider<Executor2> executorProvider,
      Provider<Logger> utilsProvider, Provider<Preconditions> preconditionsProvider,
      Provider<Executor2> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.utilsProvider = utilsProvider;
    this.preconditionsProvider = preconditionsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DummyStore get() {
    // Arguments are evaluated left to right, so providers are queried in this order. Both executor
    // and scheduler are Executor2, so swapping them compiles silently.
    return provide(contextProvider.get(), executorProvider.get(), utilsProvider.get(), preconditionsProvider.get(), schedulerProvider.get());
  }

  public static ClientFactory create(Provider<Context> contextProvider,
      Provider<Executor2> executorProvider, Provider<Logger> utilsProvider,
      Provider<Preconditions> preconditionsProvider, Provider<Executor2> schedulerProvider) {
    return new ClientFactory(contextProvider, executorProvider, utilsProvider, preconditionsProvider, schedulerProvider);
  }

  /**
   * Static so a DummyStore can be built directly, without providers. Argument order must match the
   * DummyStore constructor.
   */
  public static DummyStore provide(Context context, Executor2 executor, Logger utils,
      Preconditions preconditions, Executor2 scheduler) {
    return new DummyStore(context, executor, utils, preconditions, scheduler);
  }
}
