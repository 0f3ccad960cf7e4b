/*
 * Supplies a VersionValidationService that NetworkModule.createApiService builds from a Retrofit
 * instance. Its dependency is a Retrofit provider rather than a DI container; get resolves it and
 * hands it to the static provideApiService.
 */
package pl.zalroto.dynoroad.di;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import unnamed.VersionValidationService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiServiceProvider implements Factory {
  private final NetworkModule component;

  private final Provider<Retrofit> retrofit;

  public ApiServiceProvider(NetworkModule component, Provider<Retrofit> retrofit) {
    this.component = component;
    this.retrofit = retrofit;
  }

  public VersionValidationService get() {
    return provideApiService(component, retrofit.get());
  }

  public static ApiServiceProvider create(NetworkModule component, Provider<Retrofit> retrofit) {
    return new ApiServiceProvider(component, retrofit);
  }

  public static VersionValidationService provideApiService(NetworkModule component,
      Retrofit retrofit) {
    // If createApiService returns null, checkNotNull throws NullPointerException instead of
    // returning it.
    return Preconditions.checkNotNull(component.createApiService(retrofit));
  }
}
