package pl.zalroto.dynoroad.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import unnamed.cdy;
import unnamed.ckq;

/**
 * Builds a ViewModelFactory from a map of ViewModel classes to their holders. The map is read on
 * every get().
 */
public final class ViewModelFactoryProvider implements cdy {
  private final ckq<Map<Class<? extends ViewModel>, ckq<ViewModel>>> providers;

  public ViewModelFactoryProvider(
      ckq<Map<Class<? extends ViewModel>, ckq<ViewModel>>> providers) {
    this.providers = providers;
  }

  @Override
  public Object d() {
    return get();
  }

  public ViewModelFactory get() {
    return newViewModelFactory(providers.d());
  }

  public static ViewModelFactoryProvider create(
      ckq<Map<Class<? extends ViewModel>, ckq<ViewModel>>> providers) {
    return new ViewModelFactoryProvider(providers);
  }

  public static ViewModelFactory newViewModelFactory(
      Map<Class<? extends ViewModel>, ckq<ViewModel>> providers) {
    return new ViewModelFactory(providers);
  }
}
