/*
 * Static setters give LoginDialogFragment a ConnectivityObserver, an HwStoreFacade, a Scheduler
 * and an ExternalLinkOpener by direct assignment into package-visible fields, with no null checks.
 */
package pl.zalroto.dynoroad.login.dialogs;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import pl.zalroto.dynoroad.utils.ExternalLinkOpener;

import io.reactivex.rxjava3.core.Scheduler;
import unnamed.HwStoreFacade;

public final class LoginDialogFragmentMembersInjector {

  public static void injectConnectionState(
      LoginDialogFragment instance,
      ConnectivityObserver connectionState) {
    instance.connectivityMonitor = connectionState;
  }

  public static void injectLoginService(
      LoginDialogFragment instance,
      HwStoreFacade loginService) {
    instance.progressTracker = loginService;
  }

  /**
   * The Scheduler goes into settings and the link opener into navigator; go by these assignments,
   * not by the names.
   */
  public static void injectNavigator(LoginDialogFragment instance, Scheduler navigator) {
    instance.settings = navigator;
  }

  public static void injectPreferences(
      LoginDialogFragment instance,
      ExternalLinkOpener preferences) {
    instance.navigator = preferences;
  }
}
