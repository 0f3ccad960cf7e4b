package pl.zalroto.dynoroad.di;

import unnamed.Preconditions2;
import unnamed.RestApi;
import unnamed.cdy;
import unnamed.ckq;
import unnamed.ens;

/**
 * Supplies RestApi through NetworkModule.provideApi. input is read on every get(), so nothing is
 * kept between calls.
 */
public final class ApiProvider implements cdy {
  private final NetworkModule component;

  private final ckq<ens> input;

  public ApiProvider(NetworkModule component, ckq<ens> input) {
    this.component = component;
    this.input = input;
  }

  @Override
  public Object d() {
    return get();
  }

  public RestApi get() {
    return provideApi(component, input.d());
  }

  public static ApiProvider create(NetworkModule component, ckq<ens> input) {
    return new ApiProvider(component, input);
  }

  /**
   * Static form for callers that already hold a resolved input.
   */
  public static RestApi provideApi(NetworkModule component, ens input) {
    return Preconditions2.checkNotNull(component.provideApi(input));
  }
}
