package pl.zalroto.dynoroad.di;

import retrofit2.Retrofit;

import unnamed.Preconditions2;
import unnamed.VersionValidationService;
import unnamed.cdy;
import unnamed.ckq;

/**
 * Supplies VersionValidationService built from a Retrofit. The Retrofit is fetched from its holder
 * on each get(), not at construction.
 */
public final class ApiServiceProvider implements cdy {
  private final NetworkModule component;

  private final ckq<Retrofit> retrofit;

  public ApiServiceProvider(NetworkModule component, ckq<Retrofit> retrofit) {
    this.component = component;
    this.retrofit = retrofit;
  }

  @Override
  public Object d() {
    return get();
  }

  public VersionValidationService get() {
    return provideApiService(component, retrofit.d());
  }

  public static ApiServiceProvider create(NetworkModule component, ckq<Retrofit> retrofit) {
    return new ApiServiceProvider(component, retrofit);
  }

  public static VersionValidationService provideApiService(NetworkModule component,
      Retrofit retrofit) {
    // The module method here is createApiService rather than a provide-prefixed one. The result
    // still passes checkNotNull.
    return Preconditions2.checkNotNull(component.createApiService(retrofit));
  }
}
