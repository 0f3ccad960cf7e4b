/*
 * Builds a ViewModelFactory from a map that links each ViewModel class to a provider of its
 * instance. The map itself comes from an injected provider, and construction goes through the
 * static newViewModelFactory.
 */
package pl.zalroto.dynoroad.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory {
  /**
   * Provides the whole class-to-provider map at once rather than one provider per ViewModel.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

  public ViewModelFactoryProvider(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
    this.providers = providers;
  }

  public ViewModelFactory get() {
    // Each get fetches the map and constructs a new ViewModelFactory, so two calls yield two
    // distinct factory objects.
    return newViewModelFactory(providers.get());
  }

  public static ViewModelFactoryProvider create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
    return new ViewModelFactoryProvider(providers);
  }

  public static ViewModelFactory newViewModelFactory(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    // There is no checkNotNull here, since a constructor call cannot yield null.
    return new ViewModelFactory(providers);
  }
}
