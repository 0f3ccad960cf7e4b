package pl.zalroto.dynoroad.login;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import pl.zalroto.dynoroad.utils.ExternalLinkOpener;

import io.reactivex.rxjava3.core.Scheduler;

public final class LoginFragmentMembersInjector {

  public static void injectConnectionState(
      LoginFragment instance,
      ConnectivityObserver connectionState) {
    instance.connectivity = connectionState;
  }

  /**
   * Two Scheduler setters: injectNavigator fills ioScheduler and injectBackNavigator fills
   * mainScheduler. The types match, so swapping the calls compiles and crosses the schedulers.
   */
  public static void injectNavigator(LoginFragment instance, Scheduler navigator) {
    instance.ioScheduler = navigator;
  }

  public static void injectBackNavigator(LoginFragment instance, Scheduler backNavigator) {
    instance.mainScheduler = backNavigator;
  }

  public static void injectPreferences(
      LoginFragment instance,
      ExternalLinkOpener preferences) {
    instance.urlOpener = preferences;
  }
}
