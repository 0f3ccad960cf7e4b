/*
 * Supplies a Retrofit instance from NetworkModule.provideRetrofit, which takes three inputs: a
 * String, a Scheduler and a Logger, each from its own provider. get resolves all three and hands
 * them to the static provideRetrofit, which makes the module call and the null check.
 */
package pl.zalroto.dynoroad.di;

import retrofit2.Retrofit;

import io.reactivex.rxjava3.core.Scheduler;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RetrofitProvider implements Factory {
  private final NetworkModule component;

  /**
   * Holds the String that is passed as provideRetrofit's first argument.
   */
  private final Provider<String> baseUrl;

  /**
   * Despite its name, this field holds a Scheduler, passed as provideRetrofit's second argument.
   */
  private final Provider<Scheduler> client;

  /**
   * Holds the Logger that is passed as provideRetrofit's third argument.
   */
  private final Provider<com.welvevia.dynoroad.core.utils.Logger> settings;

  public RetrofitProvider(
      NetworkModule component,
      Provider<String> baseUrl,
      Provider<Scheduler> client,
      Provider<com.welvevia.dynoroad.core.utils.Logger> settings) {
    this.component = component;
    this.baseUrl = baseUrl;
    this.client = client;
    this.settings = settings;
  }

  public Retrofit get() {
    // Java evaluates the arguments left to right, so baseUrl, client and settings are resolved in
    // that order. If any provider throws, provideRetrofit is not called.
    return provideRetrofit(component, baseUrl.get(), client.get(), settings.get());
  }

  public static RetrofitProvider create(
      NetworkModule component,
      Provider<String> baseUrl,
      Provider<Scheduler> client,
      Provider<com.welvevia.dynoroad.core.utils.Logger> settings) {
    return new RetrofitProvider(component, baseUrl, client, settings);
  }

  public static Retrofit provideRetrofit(
      NetworkModule component,
      String baseUrl,
      Scheduler client,
      com.welvevia.dynoroad.core.utils.Logger settings) {
    return Preconditions.checkNotNull(component.provideRetrofit(baseUrl, client, settings));
  }
}
