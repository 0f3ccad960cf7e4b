/*
 * Static setters hand IntroFragment its ConnectivityObserver, a String and a Scheduler by plain
 * field assignment; none of the values is checked.
 */
package pl.zalroto.dynoroad.home.fragments;

import com.welvevia.dynoroad.core.utils.connectivity.ConnectivityObserver;

import io.reactivex.rxjava3.core.Scheduler;

public final class IntroFragmentMembersInjector {

  public static void injectConnectionState(
      IntroFragment instance,
      ConnectivityObserver connectionState) {
    instance.connectivityMonitor = connectionState;
  }

  /**
   * The String reference is stored as given, so a null or empty value reaches videoSuffix
   * unchanged.
   */
  public static void injectMessage(IntroFragment instance, String message) {
    instance.videoSuffix = message;
  }

  public static void injectNavigator(IntroFragment instance, Scheduler navigator) {
    instance.scheduler = navigator;
  }
}
