package pl.zalroto.dynoroad.di;

import retrofit2.Retrofit;

import unnamed.Executor2;
import unnamed.Preconditions2;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Supplies a Retrofit from NetworkModule. The three holders are only stored here and are read each
 * time get() runs.
 */
public final class RetrofitProvider implements cdy {
  private final NetworkModule component;

  private final ckq<String> baseUrl;

  private final ckq<Executor2> client;

  private final ckq<com.welvevia.dynoroad.core.utils.Logger> settings;

  public RetrofitProvider(
      NetworkModule component,
      ckq<String> baseUrl,
      ckq<Executor2> client,
      ckq<com.welvevia.dynoroad.core.utils.Logger> settings) {
    this.component = component;
    this.baseUrl = baseUrl;
    this.client = client;
    this.settings = settings;
  }

  /**
   * Untyped entry for cdy callers; typed callers use get().
   */
  @Override
  public Object d() {
    return get();
  }

  public Retrofit get() {
    // Java evaluates these arguments left to right, so baseUrl, client and settings are all read
    // before the module is called.
    return provideRetrofit(component, baseUrl.d(), client.d(), settings.d());
  }

  public static RetrofitProvider create(
      NetworkModule component,
      ckq<String> baseUrl,
      ckq<Executor2> client,
      ckq<com.welvevia.dynoroad.core.utils.Logger> settings) {
    return new RetrofitProvider(component, baseUrl, client, settings);
  }

  public static Retrofit provideRetrofit(
      NetworkModule component,
      String baseUrl,
      Executor2 client,
      com.welvevia.dynoroad.core.utils.Logger settings) {
    return Preconditions2.checkNotNull(component.provideRetrofit(baseUrl, client, settings));
  }
}
