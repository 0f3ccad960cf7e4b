package pl.zalroto.dynoroad.settings;

import unnamed.Executor2;
import unnamed.pr;

/**
 * The type parameter exists only so that any BaseSettingsFragment<T> subtype can be passed in.
 */
public final class BaseSettingsFragmentInjector<T extends pr> {
  public static <T extends pr> void injectWifiState(
      BaseSettingsFragment<T> instance, Executor2 wifiState) {
    // Sets lifecycleProvider, not a field named after the parameter.
    instance.lifecycleProvider = wifiState;
  }
}
