/*
 * Puts a Scheduler into the lifecycleProvider field of a BaseSettingsFragment of any ViewBinding
 * type, overwriting the previous value.
 */
package pl.zalroto.dynoroad.settings;

import io.reactivex.rxjava3.core.Scheduler;
import androidx.viewbinding.ViewBinding;

public final class BaseSettingsFragmentInjector<T extends ViewBinding> {
  public static <T extends ViewBinding> void injectWifiState(
      BaseSettingsFragment<T> instance, Scheduler wifiState) {
    instance.lifecycleProvider = wifiState;
  }
}
